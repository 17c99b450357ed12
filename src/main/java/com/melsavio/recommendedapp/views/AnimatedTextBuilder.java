package com.melsavio.recommendedapp.views;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class AnimatedTextBuilder {

    private final TextView textView;

    private CharSequence text;
    private int startIndex;
    private int endIndex;
    private float fadeRatio = 0.65f;
    private int duration = 1300;
    private int charDelay = -1;

    private boolean perCharacter;

    AnimatedTextBuilder(TextView textView) {
        this.textView = textView;
    }

    /**
     * Animates an ellipsis. If the text ends with "..." it will animate the last 3 characters
     * otherwise will append "..." to end of the text.
     * @return AnimatedTextBuilder
     */
    public AnimatedTextBuilder animateEllipsis() {
        // After this call the text always ends with "...", so startIndex is never negative.
        text = ellipsizedText(textView);
        perCharacter = true;
        startIndex = text.length() - 3;
        endIndex = text.length();
        return this;
    }

    /**
     * If the text ends with the ellipsis character change that to triple dots and
     * if the text doesn't end with dots add dots at the end.
     *
     * @param textView TextView
     * @return CharSequence
     */
    private static CharSequence ellipsizedText(TextView textView) {
        CharSequence text = textOf(textView);
        // The length check must come first, because endsWithEllipsisChar reads the last character
        // and would fail on empty text.
        if (text.length() > 0 && endsWithEllipsisChar(text)) {
            // removes last character
            text = text.subSequence(0, text.length() - 1);
        }
        if (!endsWithDots(text)) {
            // need a new instance to set a span on
            text = new SpannableStringBuilder(text)
                    .append("...");
        }
        return text;
    }

    private static CharSequence textOf(TextView textView) {
        return !TextUtils.isEmpty(textView.getText())
                ? textView.getText()
                : "";
    }

    private static boolean endsWithEllipsisChar(CharSequence text) {
        return "\u2026".equals(text.subSequence(text.length() - 1, text.length()).toString());
    }

    private static boolean endsWithDots(CharSequence text) {
        if (text.length() < 3) {
            return false;
        }
        return "...".equals(text.subSequence(text.length() - 3, text.length()).toString());
    }

    /**
     * Creates a SpannableStringBuilder for the configured builder and sets that to the {@link
     * TextView}.
     *
     * @return AnimatedSpanHolder
     */
    public AnimatedSpanHolder build() {
        SpannableStringBuilder spanable = new SpannableStringBuilder(text);
        AnimatedSpan[] spans = perCharacter ? perCharSpans(spanable) : singleSpan(spanable);

        textView.setText(spanable);

        return new AnimatedSpanHolder(spans, textView);
    }

    private AnimatedSpan[] perCharSpans(SpannableStringBuilder spanable) {
        // -1 means "derive from duration". With 3 dots: 1300 / (3 · 3) = 144.
        if (charDelay == -1) {
            charDelay = duration / ((endIndex - startIndex) * 3);
        }
        AnimatedSpan[] spans = new AnimatedSpan[endIndex - startIndex];

        for (int i = startIndex; i < endIndex; i++) {
            // The second-to-last argument, i − startIndex, is the per-character index 0, 1, 2….
            AnimatedSpan span = new AnimatedSpan(textView, duration, i - startIndex, charDelay, fadeRatio);
            spanable.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spans[i - startIndex] = span;
        }
        return spans;
    }

    private AnimatedSpan[] singleSpan(SpannableStringBuilder spanable) {
        AnimatedSpan[] spans = new AnimatedSpan[1];
        // One span covers the whole range with index and delay 0.
        AnimatedSpan span = new AnimatedSpan(textView, duration, 0, 0, fadeRatio);
        spans[0] = span;

        spanable.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spans;
    }

}
