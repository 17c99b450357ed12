package com.melsavio.recommendedapp.views;

import android.animation.ValueAnimator;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Fades the characters it covers in and out, forever. Each cycle lasts duration ms: a sine pulse
 * over the first fadeRatio of it (see SinePulseInterpolator), then invisible for the rest. The
 * span with index i starts i * charDelay ms late, so the dots of an ellipsis light up one after
 * another.
 */
final class AnimatedSpan extends CharacterStyle implements UpdateAppearance {

    /**
     * Weak, so a running animation does not keep the TextView alive.
     */
    private final WeakReference<TextView> viewRef;
    private final ValueAnimator animator;
    private int alpha;

    AnimatedSpan(TextView textView, int duration, int index, int charDelay, float fadeRatio) {
        this.viewRef = new WeakReference<>(textView);
        animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(duration);
        animator.setStartDelay((long) index * charDelay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new SinePulseInterpolator(fadeRatio));
        animator.addUpdateListener(new AlphaUpdateListener());
    }

    void start() {
        animator.start();
    }

    void stop() {
        animator.cancel();
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setAlpha(alpha);
    }

    private class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            TextView textView = viewRef.get();
            // Stops once the TextView is gone or shows another text without this span.
            if (textView == null || !(textView.getText() instanceof Spanned)
                    || ((Spanned) textView.getText()).getSpanStart(AnimatedSpan.this) < 0) {
                stop();
                return;
            }
            alpha = (int) animation.getAnimatedValue();
            textView.invalidate();
        }
    }
}
