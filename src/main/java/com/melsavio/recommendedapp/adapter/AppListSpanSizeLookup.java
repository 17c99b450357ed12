/*
 * Sets grid span sizes for AppListAdapter by asking the adapter for each position's view type. The
 * empty hint (100) and the store title (300) fill a whole row; every other row takes one column.
 */
package com.melsavio.recommendedapp.adapter;

import android.support.v7.widget.GridLayoutManager;

class AppListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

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
    public int getSpanSize(int position) {
        final int viewType = adapter.getItemViewType(position);
        switch (viewType) {
            case 100:
            case 300:
                // The span count is read on each call. With 3 columns in mode 2, position 0 spans
                // 3 and position 1 spans 1.
                return layoutManager.getSpanCount();
            default:
                return 1;
        }
    }
}
