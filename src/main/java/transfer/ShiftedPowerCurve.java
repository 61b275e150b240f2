/*
 * At or above d*e, subtracts f, takes the a-th root, subtracts c and divides by b. Below it,
 * subtracts g and divides by d.
 */
package transfer;

public final class ShiftedPowerCurve implements q1.h_2 {
    public final q1.t_2 params;

    public ShiftedPowerCurve(q1.t_2 params) {
        this.params = params;
    }

    @Override
    public final double d(double value) {
        q1.t_2 params = this.params;
        double b = params.b;
        double e = params.e;
        double d = params.d;
        // The three-way comparison equals value >= d*e; a NaN value takes the linear branch.
        return ((value > (d * e) ? 1 : (value == (d * e) ? 0 : -1)) >= 0 ? (Math.pow(value - params.f, 1.0d / params.a) - params.c) / b : (value - params.g) / d);
    }
}
