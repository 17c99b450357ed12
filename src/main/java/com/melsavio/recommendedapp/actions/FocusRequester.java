/*
 * A Runnable that DisplayUtils.postRequestFocus posts to a view, so that the view requests focus
 * in touch mode when the message runs.
 */
package com.melsavio.recommendedapp.actions;

import android.view.View;

final class FocusRequester implements Runnable {

    final View view;

    FocusRequester(View view) {
        this.view = view;
    }

    public void run() {
        view.requestFocusFromTouch();
    }
}
