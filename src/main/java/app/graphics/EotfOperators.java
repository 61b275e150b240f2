/*
 * Wraps a ColorSpace.Rgb's electro-optical transfer function so it can be used as a
 * DoubleUnaryOperator.
 */
package app.graphics;

import android.graphics.ColorSpace;

import j$.util.function.DoubleUnaryOperator;
import j$.util.function.DoubleUnaryOperator$VivifiedWrapper;

public final class EotfOperators {
    public static DoubleUnaryOperator getEotfOperator(ColorSpace.Rgb rgb) {
        return DoubleUnaryOperator$VivifiedWrapper.convert(rgb.getEotf());
    }
}
