/*
 * Speed curves that map a progress fraction to an eased value through a pair of accelerate and
 * decelerate functions. forId returns one of two shared instances. getNormalizer gives a scale
 * factor for a curve cut off at maxValue; the base version returns 1, which LinearCurve keeps.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class SpeedCurve {
    public static final SpeedCurve accelerateDecelerate = new AccelerateDecelerateCurve();
    public static final SpeedCurve linear = new LinearCurve();

    public static SpeedCurve forId(int id) {
        switch (id) {
            case 0:
                return accelerateDecelerate;

            case 1:
                return linear;

        }
        // Only ids 0 and 1 are known; any other id throws instead of falling back to a default.
        throw new IllegalArgumentException("Unknown id: " + id);
    }

    public abstract float accelerate(float x);

    public abstract float decelerate(float x);

    public float getNormalizer(float maxValue) {
        return 1f;
    }

    public static class AccelerateDecelerateCurve extends SpeedCurve {
        private final Interpolator accelerator;
        private final Interpolator decelerator;

        public AccelerateDecelerateCurve() {
            this(3.0f);
        }

        public AccelerateDecelerateCurve(float f) {
            // With the default factor of 3, accelerate is x^6 and decelerate is 1 - (1 - x)^6, per
            // the Android interpolator formulas.
            this.accelerator = new AccelerateInterpolator(f);
            this.decelerator = new DecelerateInterpolator(f);
        }

        @Override
        public float accelerate(float f) {
            return accelerator.getInterpolation(f);
        }

        @Override
        public float decelerate(float f) {
            return decelerator.getInterpolation(f);
        }

        @Override
        public float getNormalizer(float maxXValue) {
            // With maxXValue 0.5, accelerate gives 0.015625 and decelerate gives 0.984375, so the
            // result is 1 / 1.96875 ≈ 0.508. At 1 the result is 1.
            return 1f / (1f - accelerate(maxXValue) + decelerate(maxXValue));
        }
    }

    public static class LinearCurve extends SpeedCurve {
        public LinearCurve() {
        }

        @Override
        public float accelerate(float f) {
            return f;
        }

        @Override
        public float decelerate(float f) {
            return f;
        }

    }
}
