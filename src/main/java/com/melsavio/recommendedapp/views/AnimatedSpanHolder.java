package com.melsavio.recommendedapp.views;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Holds references to the spans
 */
public final class AnimatedSpanHolder {

    /**
     * A weak reference, so this holder does not keep the TextView alive.
     */
    private final WeakReference<TextView> viewRef;
    private final AnimatedSpan[] spans;

    AnimatedSpanHolder(AnimatedSpan[] spans, TextView textView) {
        this.spans = spans;
        this.viewRef = new WeakReference<>(textView);
    }

    /**
     * Creates a new {@link AnimatedTextBuilder} for {@link TextView}.
     *
     * @param textView TextView
     * @return AnimatedTextBuilder
     */
    public static AnimatedTextBuilder builder(TextView textView) {
        return new AnimatedTextBuilder(textView);
    }

    /**
     * Starts the animation of every span. Nothing starts when the TextView is already gone.
     */
    public void start() {
        if (viewRef.get() == null) {
            return;
        }
        for (AnimatedSpan span : spans) {
            span.start();
        }
    }

}
