/*
 * Clamps negative input to zero, then raises it to 1/exponent, which undoes PowerCurve with the
 * same exponent for non-negative values.
 */
package transfer;

public final class InversePowerCurve implements q1.h_2 {
    public final double exponent;

    public InversePowerCurve(double exponent) {
        this.exponent = exponent;
    }

    @Override
    public final double d(double value) {
        double clamped = value;
        if (value < 0.0d) {
            clamped = 0.0d;
        }
        // E.g. exponent 2.2 maps 0.25 to about 0.53.
        return Math.pow(clamped, 1.0d / this.exponent);
    }
}
