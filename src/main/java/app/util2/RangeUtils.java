/*
 * Static helpers: one wraps a BackPressedReference and two ints in a new Range, and the other runs
 * a fixed sequence of clear calls on a ResettableState.
 */
package app.util2;

import app.backpressed.BackPressedReference;
import app.units.ResettableState;

public final class RangeUtils {

    public static BackPressedReference.Range createRange(BackPressedReference backPressedReference, int i, int i2) {
        return new BackPressedReference.Range<>(backPressedReference, i, i2);
    }

    /**
     * Calls clearItem twice, clearAll once, then clearItem twice more, in that order; a null
     * argument throws NullPointerException on the first call.
     */
    public static void resetState(ResettableState resettableState) {
        resettableState.clearItem();
        resettableState.clearItem();
        resettableState.clearAll();
        resettableState.clearItem();
        resettableState.clearItem();
    }
}
