package com.melsavio.recommendedapp.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.bd;

import com.d.a.al;

class AppFragmentScrollListener extends bd {
    final AppFragment fragment;

    AppFragmentScrollListener(AppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        al imageLoader = al.a(fragment.context);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            imageLoader.b(fragment.b());
        } else {
            imageLoader.a((Object) fragment.b());
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {

    }
}
