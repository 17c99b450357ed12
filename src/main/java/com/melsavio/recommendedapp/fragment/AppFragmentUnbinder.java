/*
 * On construction, fills AppFragment's grid and refresh-layout fields from the bound source;
 * unbind nulls them, so the fragment keeps no reference to those views.
 */
package com.melsavio.recommendedapp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.widget.AutofitRecyclerView;

public class AppFragmentUnbinder<T extends AppFragment> implements Unbinder {

    protected T target;

    protected AppFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or has the wrong type; the field
        // description string is used in that error.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.content_recyclerview, "field 'mRecyclerView'",
                AutofitRecyclerView.class);
        target.mSwipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        // With target cleared, unbind may be called only once: a second call would throw a
        // NullPointerException.
        target = null;
    }
}
