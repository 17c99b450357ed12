package com.melsavio.recommendedapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical root of the main screen: the title bar, then the content added by MainActivity with
 * weight 1. It also records the display width for other screens.
 */
public class MainContainer extends LinearLayout {

    /**
     * Display width in pixels, read when the container is created and again whenever it is
     * resized. AppDetailActivity caps its width at 80% of it.
     */
    public static int screenWidth;

    public MainContainer(Context context) {
        super(context);
        init();
    }

    public MainContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The window may have been resized or rotated, so the display metrics are read again.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
}
