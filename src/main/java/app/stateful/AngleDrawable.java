/*
 * Drawable whose geometry is interpolated by progress between a diagonal at 45 degrees and zero.
 * draw() turns the interpolated length and angle into rounded horizontal and vertical offsets.
 */
package app.stateful;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import ui.lazy.FloatLerp;

public final class AngleDrawable extends Drawable {
    /**
     * 45 degrees in radians, about 0.7854. It is one end of the angle interpolation in draw().
     */
    public static final float diagonalAngle = ((float) Math.toRadians(45.0d));
    /**
     * Read twice in draw(). It starts at 0.
     */
    public float progress = 0.0f;

    @Override
    public final int getIntrinsicHeight() {
        // Zero intrinsic size means the drawable has no preferred size and takes whatever bounds
        // it is given.
        return 0;
    }

    @Override
    public final int getIntrinsicWidth() {
        return 0;
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, so callers treat the drawable as partly transparent.
        return -3;
    }

    @Override
    public final void setAlpha(int alpha) {
        throw null;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        throw null;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Computes the arrow geometry, then always fails.
        getBounds();
        float diagonal = (float) Math.sqrt(0.0F);
        float progress = this.progress;
        float length = FloatLerp.lerp(diagonal, 0.0F, progress, 0.0F);
        Math.round(progress * 0.0F + 0.0F);
        float currentProgress = this.progress;
        float angle = FloatLerp.lerp(diagonalAngle, 0.0F, currentProgress, 0.0F);
        double lengthValue = length;
        double angleValue = angle;
        // Offsets of a segment at the given angle are length·cos and length·sin. For example, a
        // length of 10 at 45 degrees rounds 7.07 to 7 on each axis.
        Math.round(Math.cos(angleValue) * lengthValue);
        Math.round(Math.sin(angleValue) * lengthValue);
        throw null;
    }
}
