/*
 * A RelativeLayout that hosts an app grid and recalculates the grid's column count whenever its
 * own size changes. init must supply the adapter, grid layout manager and RecyclerView first;
 * until then, or while the list has no children, onSizeChanged does nothing.
 */
package com.melsavio.recommendedapp.views;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.List;

public class BaseRelativeLayout extends RelativeLayout {
    RecyclerView recyclerView;
    com.melsavio.recommendedapp.a.a_2 adapter;
    GridLayoutManager layoutManager;
    List list;
    /**
     * Handler a_2 receives this view; onSizeChanged sends it message 0 after changing the span
     * count.
     */
    private Handler handler = new a_2(this);

    public BaseRelativeLayout(Context context) {
        super(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppList(List list) {
        this.list = list;
    }

    public void init(com.melsavio.recommendedapp.a.a_2 adapter, GridLayoutManager layoutManager, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;

    }

    // 根据第一个子项的宽度重新计算列数
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (recyclerView != null && recyclerView.getChildAt(0) != null) {
            ViewGroup.LayoutParams layoutParams = this.recyclerView.getChildAt(0).getLayoutParams();
            int width = layoutParams.width;
            // Columns come from the layout width divided by the first child's fixed width: w 1080
            // with child width 300 gives 3 columns and 180 px left over in i. The child's width
            // must be a positive pixel value, since 0 throws ArithmeticException.
            int n = w / width;
            int i = w % width;
            layoutManager.setSpanCount(n);
            // Queues message 0 instead of acting here, so the handler's work runs on a later pass
            // of its looper.
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }
}
