/*
 * Bounce interpolator for view animations: the output starts at 0 and overshoots 1 in shrinking
 * oscillations, with mAmplitude as the decay time constant and mFrequency as the angular
 * frequency.
 */
package com.brasaza.cards;

import android.view.animation.Interpolator;

class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    // damped cosine: oscillates around 1 with an exponentially shrinking amplitude
    public float getInterpolation(float time) {
        // Example: with amplitude 0.2 and frequency 20, time 1 gives 1 minus about 0.0067 times
        // 0.408, which is about 0.997; time 0 gives exactly 0.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
