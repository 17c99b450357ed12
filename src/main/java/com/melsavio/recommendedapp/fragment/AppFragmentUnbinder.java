package com.melsavio.recommendedapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.widget.AutofitRecyclerView;

public class AppFragmentUnbinder<T extends AppFragment> implements Unbinder {

    protected T target;

    protected AppFragmentUnbinder(T target, butterknife.a.c_2 finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.a(source, R.id.content_recyclerview, "field 'mRecyclerView'",
                AutofitRecyclerView.class);
        target.mSwipeRefreshLayout = finder.a(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'",
                SwipeRefreshLayout.class);
    }
}
