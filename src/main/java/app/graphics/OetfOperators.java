/*
 * Wraps a ColorSpace.Rgb's opto-electronic transfer function so it can be used as a
 * DoubleUnaryOperator.
 */
package app.graphics;

import android.graphics.ColorSpace;

import j$.util.function.DoubleUnaryOperator;
import j$.util.function.DoubleUnaryOperator$VivifiedWrapper;

public final class OetfOperators {
    public static DoubleUnaryOperator getOetfOperator(ColorSpace.Rgb rgb) {
        return DoubleUnaryOperator$VivifiedWrapper.convert(rgb.getOetf());
    }
}
