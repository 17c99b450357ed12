package com.melsavio.feedbacklib.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores a click that comes less than a second after the last accepted one, so a repeated tap
 * does not run the action twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;

    /**
     * Starts one interval back, so the first click is always accepted.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    protected abstract void onSafeClick(View v);
}
