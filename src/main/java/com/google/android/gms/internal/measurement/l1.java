package com.google.android.gms.internal.measurement;

/**
 * Checks whether an integer maps to a known enum value.
 */

public final class l1 implements r3_2 {

    public static final l1 a = new l1();


    @Override
    public final boolean g(int value) {
        return codes.EnumCodes.forNumber(value) != 0;
    }

}
