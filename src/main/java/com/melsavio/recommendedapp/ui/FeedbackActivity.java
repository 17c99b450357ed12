/*
 * Feedback screen that reuses FeedbackActivity2 unchanged; onCreate only delegates to the
 * superclass.
 */
package com.melsavio.recommendedapp.ui;

import android.os.Bundle;

import com.melsavio.feedbacklib.FeedbackActivity2;

/**
 * FeedbackActivity, built on the feedback library.
 */

public class FeedbackActivity extends FeedbackActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
