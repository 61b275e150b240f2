/*
 * Applies the stored color space's opto-electronic transfer function to a value through
 * OetfOperators. The stored space must be a ColorSpace.Rgb, or the cast fails.
 */
package app.graphics;

import android.graphics.ColorSpace;

import colors.TransferFunction;

public final class EotfWrapper implements TransferFunction {
    public final ColorSpace colorSpace;

    public EotfWrapper(ColorSpace colorSpace) {
        this.colorSpace = colorSpace;
    }

    @Override
    public final double transfer(double it) {
        return OetfOperators.getOetfOperator((ColorSpace.Rgb) this.colorSpace).applyAsDouble(it);
    }
}
