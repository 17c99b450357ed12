/*
 * A clickable text span that passes its click to a supplied listener and draws in the
 * text_spianner color without an underline; FeedbackActivity2 attaches one to each result message.
 */
package com.melsavio.feedbacklib;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 超链接
 */
class LinkSpan extends ClickableSpan implements View.OnClickListener {

    final FeedbackActivity2 activity;
    private final View.OnClickListener clickListener;

    public LinkSpan(final FeedbackActivity2 activity, final View.OnClickListener clickListener) {
        super();
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link look of ClickableSpan, which uses the link color and an
        // underline.
        ds.setColor(activity.getResources().getColor(Colors.text_spianner));
        ds.setUnderlineText(false);
    }
}
