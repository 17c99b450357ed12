package com.melsavio.recommendedapp.fragment;

import butterknife.Unbinder;

public class AppFragment$$ViewBinder<T extends AppFragment> implements butterknife.a.g<T> {

    @Override
    public Unbinder a(butterknife.a.c_2 finder, T target, Object source) {
        return new AppFragmentUnbinder<>(target, finder, source);
    }
}
