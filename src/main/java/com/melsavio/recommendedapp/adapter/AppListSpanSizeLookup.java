package com.melsavio.recommendedapp.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.u;

/**
 * Span sizes for the grid, taken from the adapter's view type at each position.
 */
class AppListSpanSizeLookup extends u {

    final AppListAdapter adapter;
    final GridLayoutManager layoutManager;

    AppListSpanSizeLookup(
            AppListAdapter adapter,
            GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    // empty hint and store title span the full row
    @Override
    public int a(int position) {
        final int viewType = adapter.a(position);
        switch (viewType) {
            case 100:
            case 300:
                return layoutManager.b();
            default:
                // Item rows, including types 200 and 400, take one span each.
                return 1;
        }
    }
}
