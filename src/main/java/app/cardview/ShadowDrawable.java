/*
 * Computes the padding a card needs around its content for a given shadow size and corner radius,
 * with the vertical padding based on 1.5 times the shadow size.
 */
package app.cardview;

import android.graphics.drawable.Drawable;

public final class ShadowDrawable extends Drawable {
    /**
     * cos 45° ≈ 0.7071, so about 0.2929 of the radius is added when overlap prevention is on.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    // With corner overlap prevention, (1 - cos 45°) * radius is added to the padding
    public static float calculateHorizontalPadding(float shadowSize, float radius, boolean preventCornerOverlap) {
        if (preventCornerOverlap) {
            return (float) (((1.0d - COS_45) * ((double) radius)) + ((double) shadowSize));
        }
        return shadowSize;
    }

    public static float calculateVerticalPadding(float shadowSize, float radius, boolean preventCornerOverlap) {
        if (preventCornerOverlap) {
            return (float) (((1.0d - COS_45) * ((double) radius)) + ((double) (shadowSize * 1.5f)));
        }
        // For shadow size 4 this returns 6.
        return shadowSize * 1.5f;
    }
}
