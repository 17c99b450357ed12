/*
 * A ScrollView that takes a gesture from its children once the finger has moved vertically farther
 * than the system touch slop. onInterceptTouchEvent records the raw screen Y on ACTION_DOWN and
 * measures each ACTION_MOVE against it, and every constructor loads the slop that serves as the
 * threshold.
 */
package com.melsavio.recommendedapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Raw screen Y of the last ACTION_DOWN in whole pixels, read by every later ACTION_MOVE.
     */
    private int downY;
    private int touchSlop;

    public MyScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 返回处理事件的统一标准值
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only DOWN and MOVE are examined; UP, CANCEL and other actions go straight to the
        // superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的y坐标
                downY = (int) ev.getRawY();
                break;
            // For example, with slop 24 a down at 500 and a move to 530 give 30 > 24, so this view
            // intercepts and the children receive ACTION_CANCEL; a move to 520 falls through.
            case MotionEvent.ACTION_MOVE:
                // move事件处理
                // 求出当前y坐标
                int currentY = (int) ev.getRawY();
                // 求拖动距离
                int moveY = Math.abs(currentY - downY);
                // 是否超出最小距离
                if (moveY > touchSlop) {
                    // 拦截滚动事件
                    return true;
                }
                break;
        }
        // Below the slop, and for all other actions, ScrollView's own interception rules decide.
        return super.onInterceptTouchEvent(ev);
    }
}
