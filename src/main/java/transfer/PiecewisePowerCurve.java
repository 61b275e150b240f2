/*
 * Piecewise curve from q1.t_2 parameters: at or above e it gives (b*value + c)^a + f, below e the
 * linear value*d + g.
 */
package transfer;

public final class PiecewisePowerCurve implements q1.h_2 {
    public final Object params;

    public PiecewisePowerCurve(Object obj) {
        this.params = obj;
    }

    @Override
    public final double d(double value) {
        q1.t_2 params = (q1.t_2) this.params;
        double b = params.b;
        double e = params.e;
        return (value >= e ? Math.pow((b * value) + params.c, params.a) + params.f : (value * params.d) + params.g);
    }
}
