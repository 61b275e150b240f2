/*
 * Static helpers that convert between density-dependent units through a z2.c_2 density, plus a
 * view lookup from an activity's root and a string-builder helper. The two size conversions return
 * the other type's c constant when given their own c constant, instead of converting it.
 */
package app.units;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.internal.measurement.g5_2;

public final class UnitConversions {

    /**
     * An infinite px, positive or negative, yields Integer.MAX_VALUE instead of being rounded;
     * finite values go through g5_2.c.
     */
    public static int toRoundedPx(float value, z2.c_2 density) {
        float px = density.w0(value);
        return Float.isInfinite(px) ? Integer.MAX_VALUE : g5_2.c(px);
    }

    public static long sizeToDpSize(long size, z2.c_2 density) {
        int i = o1.f_2.d;
        long unspecified = o1.f_2.c;
        if (size != unspecified) {
            return f60.h_2.c(density.l0(o1.f_2.d(size)), density.l0(o1.f_2.b(size)));
        }
        int i2 = z2.h_2.d;
        return z2.h_2.c;
    }

    public static float spToPx(long sp, z2.c_2 density) {
        // 4294967296L is the packed Sp unit type
        if (z2.q_2.a(z2.p_2.b(sp), 4294967296L)) {
            return density.w0(density.O(sp));
        }
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }

    public static long dpSizeToSize(long dpSize, z2.c_2 density) {
        int i = z2.h_2.d;
        long unspecified = z2.h_2.c;
        if (dpSize != unspecified) {
            return c0.u_2.c(density.w0(z2.h_2.b(dpSize)), density.w0(z2.h_2.a(dpSize)));
        }
        int i2 = o1.f_2.d;
        return o1.f_2.c;
    }

    public static View findRootViewById(Activity activity, int id) {
        return activity.getWindow().getDecorView().getRootView().findViewById(id);
    }

    /**
     * Appends the number and then the three strings in order, and returns the builder's full
     * content, including anything it already held.
     */
    public static String appendAll(StringBuilder builder, int number, String first, String second, String third) {
        builder.append(number);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
