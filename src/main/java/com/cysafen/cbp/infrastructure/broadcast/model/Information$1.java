/*
 * Turns a Parcel back into an Information by reading one string and resolving it with
 * Information.valueOf, and builds Information arrays of a given length. createFromParcel goes
 * through readFromParcel, and newArray goes through createArray. The two static counters are
 * handed back and forth between these calls. A counter sum's parity picks between returning and
 * throwing.
 */
package com.cysafen.cbp.infrastructure.broadcast.model;

import android.os.Parcel;
import android.os.Parcelable;

// The counters are mixed on every call; an unexpected parity ends in a deliberate fault.
final class Information$1 implements Parcelable.Creator {
    /**
     * readFromParcel reads primaryCounter and writes secondaryCounter, while the other three
     * methods start from secondaryCounter. As a result, each call changes what the next call
     * computes.
     */
    private static int primaryCounter = 1;
    private static int secondaryCounter;

    @Override
    public Object createFromParcel(Parcel parcel) {
        int i = secondaryCounter;
        int i1 = ((i | 0x3d) << 1) - (i ^ 0x3d);
        primaryCounter = i1 % 128;
        int i2 = i1 % 2 == 0 ? 5 : 31;
        Information information = readFromParcel(parcel);
        if (i2 != 31) {
            try {
                // The ArithmeticException from this division is rethrown after readFromParcel has
                // already run. It fires only when secondaryCounter + 61 is even.
                int i3 = 44 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i3 = primaryCounter + 62 + 0 - 1;
        secondaryCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 65 : 83) != 65) {
            return information;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public Object[] newArray(int i) {
        int i1 = secondaryCounter;
        int i2 = i1 & 0x3f;
        int i3 = i1 | 0x3f;
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        primaryCounter = i4 % 128;
        if ((i4 % 2 == 0 ? 16 : 26) != 16) {
            return createArray(i);
        }
        // When secondaryCounter + 63 is even, the array is still built, including createArray's
        // counter updates. Then throw null raises NullPointerException, which the catch rethrows.
        createArray(i);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Information readFromParcel(Parcel parcel) {
        int i = primaryCounter;
        int i1 = (i ^ 0x6f) - ~((i & 0x6f) << 1) - 1;
        secondaryCounter = i1 % 128;
        int i2 = i1 % 2 != 0 ? 0 : 1;
        String s = parcel.readString();
        if (i2 == 1) {
            return Information.valueOf(s);
        }
        // This path still calls valueOf on the string before throwing, so anything valueOf itself
        // raises comes first.
        Information.valueOf(s);
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Information[] createArray(int i) {
        int i1 = secondaryCounter;
        int i2 = ((i1 | 0x3f) << 1) - (i1 ^ 0x3f);
        int i3 = i2 % 128;
        primaryCounter = i3;
        int i4 = i2 % 2;
        Information[] informations = new Information[i];
        // This adds 75 to the new primaryCounter, and the array is returned only when that sum is
        // even.
        int i5 = i3 ^ 0x4b;
        int i6 = (i3 & 0x4b) << 1;
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        secondaryCounter = i7 % 128;
        if ((i7 % 2 != 0 ? 1 : 0) != 1) {
            return informations;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Information$1() {
    }
}
