/*
 * Maps animation progress through a decaying cosine, so the output starts at 0 and swings around 1
 * as the oscillation dies out.
 */
package app.ui;

import android.view.animation.Interpolator;

public final class SpringInterpolator implements Interpolator {
    public final double damping;
    public final double frequency;

    public SpringInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    // Damped oscillation: 1 - e^(-t / damping) * cos(frequency * t)
    @Override
    public final float getInterpolation(float input) {
        // Input 0 gives 1 - 1*cos(0) = 0; with damping 0.2, frequency 20 and input 1, e^-5 ≈
        // 0.0067 and cos 20 ≈ 0.408, giving about 0.997.
        return (float)((Math.pow(Math.E, -input / this.damping) * -1.0d) * Math.cos(frequency * input) + 1.0d);
    }
}
