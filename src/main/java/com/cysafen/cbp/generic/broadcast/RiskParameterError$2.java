/*
 * Rebuilds a RiskParameterError from a Parcel by reading one string and passing it to
 * RiskParameterError.valueOf, and builds RiskParameterError arrays of a requested length.
 * createFromParcel hands off to readFromParcel, and newArray hands off to createArray. All four of
 * these methods update the two static counters. In some of them the parity of a counter sum
 * decides whether the method returns or throws.
 */
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

// The counters are mixed on every call; an unexpected parity ends in a deliberate fault.
final class RiskParameterError$2 implements Parcelable.Creator {
    /**
     * Both counters are static, so every instance of this creator shares one pair. Each stored
     * value is a non-negative sum reduced modulo 128.
     */
    private static int primaryCounter = 1;
    private static int secondaryCounter;

    @Override
    public Object createFromParcel(Parcel parcel) {
        int i = secondaryCounter;
        int i1 = i & ~0x31 | ~i & 0x31;
        int i2 = -(-((i & 0x31) << 1));
        // The bit mixing equals secondaryCounter + 49, so with secondaryCounter at 0,
        // primaryCounter becomes 49.
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        primaryCounter = i3 % 128;
        int i4 = i3 % 2;
        RiskParameterError error = readFromParcel(parcel);
        int i5 = secondaryCounter;
        int i6 = (i5 ^ 0xd) + ((i5 & 0xd) << 1);
        primaryCounter = i6 % 128;
        int i7 = i6 % 2;
        return error;
    }

    @Override
    public Object[] newArray(int i) {
        int i1 = secondaryCounter + 64 - 1;
        primaryCounter = i1 % 128;
        int i2 = i1 % 2 == 0 ? 1 : 0;
        RiskParameterError[] errors = createArray(i);
        if (i2 != 0) {
            try {
                // Dividing by zero raises ArithmeticException, which is rethrown. This happens
                // only when secondaryCounter + 63 is even, and only after the array has been
                // created.
                int i3 = 62 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i3 = primaryCounter;
        // This adds 33 to primaryCounter as createArray left it. From secondaryCounter 0, the sum
        // 63 is odd, so there is no throw. createArray then computes 0 + 61 = 61, which is odd, so
        // it returns the array, and this step stores 61 + 33 = 94 in secondaryCounter.
        int i4 = (i3 ^ 0x21) + ((i3 & 0x21) << 1);
        secondaryCounter = i4 % 128;
        int i5 = i4 % 2;
        return errors;
    }

    public RiskParameterError readFromParcel(Parcel parcel) {
        int i = secondaryCounter;
        int i1 = (i ^ 0x4d) + ((i & 0x4d) << 1);
        primaryCounter = i1 % 128;
        int i2 = i1 % 2;
        // The value is recovered from a single string, and the result is whatever
        // RiskParameterError.valueOf returns for it.
        RiskParameterError error = RiskParameterError.valueOf(parcel.readString());
        int i3 = secondaryCounter;
        int i4 = (i3 & 0x2e) + (i3 | 0x2e);
        int i5 = (i4 & ~0) + (i4 | 0xffffffff);
        primaryCounter = i5 % 128;
        if ((i5 % 2 == 0 ? 1 : 0) != 1) {
            return error;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public RiskParameterError[] createArray(int i) {
        int i1 = secondaryCounter;
        int i2 = i1 ^ 0x3d;
        int i3 = -(-((i1 & 0x3d) << 1));
        int i4 = (i2 & i3) + (i3 | i2);
        primaryCounter = i4 % 128;
        int i5 = i4 % 2 == 0 ? 90 : 65;
        // A negative length makes Java throw NegativeArraySizeException here, after primaryCounter
        // has already been updated.
        RiskParameterError[] errors = new RiskParameterError[i];
        if (i5 == 65) {
            return errors;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public RiskParameterError$2() {
    }
}
