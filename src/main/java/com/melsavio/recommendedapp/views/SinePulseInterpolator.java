/*
 * Turns animation progress into a single half-sine pulse that rises from 0 to 1 and back over [0,
 * period] and stays at 0 after that.
 */
package com.melsavio.recommendedapp.views;

import android.animation.TimeInterpolator;

class SinePulseInterpolator implements TimeInterpolator {

    private final float period;

    public SinePulseInterpolator(float period) {
        // Taking the absolute value means a negative period behaves the same as a positive one.
        this.period = Math.abs(period);
    }


    @Override
    public float getInterpolation(float input) {
        if (input > period) {
            return 0;
        }
        // With period 0.5, an input of 0.25 gives sin(π/2) = 1, the peak of the pulse.
        return (float) Math.sin((input / period) * Math.PI);
    }
}
