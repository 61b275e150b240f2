/*
 * Lets a boxed one-argument function act as a DoubleUnaryOperator. Each double is boxed, passed to
 * the function, and the Number it returns is unboxed.
 */
package app.graphics;

import functions.UnaryFunction;

import j$.util.function.DoubleUnaryOperator;

public final class OetfAdapter implements DoubleUnaryOperator {
    public final UnaryFunction function;

    public OetfAdapter(_b function) {
        this.function = function;
    }

    @Override
    public final double applyAsDouble(double it) {
        return ((Number) this.function.invoke(Double.valueOf(it))).doubleValue();
    }
}
