/*
 * Binds one activity to the PhoenixAPI window system. It can register a callback that limits
 * resizing or one that confirms closing, set the window position, and replace the frame title with
 * a custom view. Both register methods act only when PhoenixAPI exists and its main switch is on,
 * and both pass their callback to setPhoenixWindowCallback for the same activity.
 */
package com.melsavio.recommendedapp.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.melsavio.recommendedapp.R;
import com.melsavio.recommendedapp.RecommendApplication;
import com.garrario.sdk.PhoenixAPI;
import com.garrario.sdk.PhoenixAPI.PhoenixWindowCallback;

public class PhoenixWindowController {

    /**
     * Read once from app resources when the class is first loaded, so
     * RecommendApplication.instance must already be set by then. ResizeCallback compares incoming
     * window sizes against these two values.
     */
    static final int minWidth = RecommendApplication.instance.getResources().getDimensionPixelSize(R.dimen.app_update_width);
    static final int minHeight = RecommendApplication.instance.getResources().getDimensionPixelSize(R.dimen.window_min_height);

    private PhoenixWindowCallback resizeCallback = new ResizeCallback(this);
    private PhoenixWindowCallback closeCallback = new CloseCallback(this);


    Activity activity;

    public PhoenixWindowController(Activity activity) {
        this.activity = activity;
    }

    public void registerResizeCallback() {
        if (PhoenixAPI.getInstance() != null && PhoenixAPI.getInstance().isPhoenixMainSwitchOn()) {
            PhoenixAPI.getInstance().setPhoenixWindowCallback(activity, resizeCallback);
        }
    }

    public void registerCloseCallback() {
        if (PhoenixAPI.getInstance() != null && PhoenixAPI.getInstance().isPhoenixMainSwitchOn()) {
            PhoenixAPI.getInstance().setPhoenixWindowCallback(activity, closeCallback);
        }
    }

    public void setWindowBounds(Rect rect) {
        PhoenixAPI.getInstance().setActivityWindowPos(activity, rect);
    }

    public void installTitleBar(View titlebar) {
        // Clears bits 1, 2, 8 and 0x800 from the activity's current frame flags, keeps all other
        // bits, and only then adds the custom title view.
        int windowFrameFlag = PhoenixAPI.getInstance().getWindowFrameFlags(activity)
                & ~1 & ~2 & ~1 & ~0x800 & ~8;
        PhoenixAPI.getInstance().setWindowFrame(activity, windowFrameFlag);
        PhoenixAPI.getInstance().addCustomFrameTitleView(activity, titlebar);
    }
}
