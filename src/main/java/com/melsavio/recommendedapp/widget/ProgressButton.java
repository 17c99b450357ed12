package com.melsavio.recommendedapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The action button of an app (get, update, install, launch). ButtonStateUpdater sets its
 * background, text color, label and visibility for each status.
 */
public class ProgressButton extends Button {

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
