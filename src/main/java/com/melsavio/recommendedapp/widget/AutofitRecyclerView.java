package com.melsavio.recommendedapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A grid that fits as many columns as its width allows. The column width comes from
 * android:columnWidth, or 240dp when that is not given.
 */
public class AutofitRecyclerView extends RecyclerView {

    private static final int DEFAULT_COLUMN_WIDTH_DP = 240;

    private int columnWidth;

    public AutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        columnWidth = -1;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        if (columnWidth <= 0) {
            columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_COLUMN_WIDTH_DP, getResources().getDisplayMetrics());
        }
        // Set before any adapter, so an adapter can install its span size lookup when attached.
        setLayoutManager(new GridLayoutManager(context, 1));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A screen may replace the grid with another layout manager; then there is nothing to fit.
        if (getLayoutManager() instanceof GridLayoutManager) {
            // For example 1000 px with 240 px columns gives 4 columns; never fewer than 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount);
        }
    }
}
