/*
 * Parcelable and Serializable holder of three boolean flags taken from EligibilityBase.
 * writeToParcel writes the flags as one boolean array. The CREATOR reads a three-element array
 * back and maps positions 0, 1 and 2 to the constructor's first, second and third arguments, so
 * the writer's order must match that mapping. Static counters in the class and in the CREATOR
 * advance modulo 128 on each call, and their parity selects between branches.
 */
package com.cysafen.cbp.usecase.enrollment.eligibility.check.model;

import a.EligibilityBase;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EligibilityResponse extends EligibilityBase implements Parcelable, Serializable {
    /**
     * Java serialization rejects streams written with a different value, so changing this breaks
     * reading instances serialized earlier.
     */
    private static final long serialVersionUID = 1613494175183352898L;
    private static final int VALUE_ZERO = 0;
    private static final int VALUE_ONE = 1;
    private static final int VALUE_TWO = 2;
    private static int flagState = 0;
    private static int flagSlot = 1;

    public EligibilityResponse(boolean flagOne, boolean flagTwo, boolean flagThree) {
        super(flagOne, flagTwo, flagThree);
    }

    @Override
    public int describeContents() {
        // The result depends on the parity of flagState + 17; from flagState 0 the sum is 17,
        // which is odd, giving VALUE_ZERO, and flagState then becomes 60.
        int next = flagState + 17;
        flagSlot = next % 128;
        int result = next % 2 == 0 ? VALUE_ONE : VALUE_ZERO;
        flagState = (flagSlot + 43) % 128;
        if (flagState % 2 == 0) {
            return result;
        }
        throw null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // From flagSlot 1, flagState becomes 114, which is even, so the array-literal branch
        // writes the flags in constructor order.
        flagState = (flagSlot + 113) % 128;
        if (flagState % 2 == 0) {
            parcel.writeBooleanArray(new boolean[] { flagOne, flagTwo, flagThree });
        } else {
            boolean[] valuesArray = new boolean[3];
            valuesArray[VALUE_ONE] = flagOne;
            valuesArray[VALUE_ZERO] = flagTwo;
            valuesArray[4] = flagThree;
            parcel.writeBooleanArray(valuesArray);
        }
        flagSlot = (flagState + 23) % 128;
        if (flagSlot % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Android finds this static field by name to rebuild instances; it keeps its own counter pair,
     * separate from the outer class's.
     */
    public static final Creator<EligibilityResponse> CREATOR = new Creator() {
    private static int flagState;
    private static int flagSlot = 1;

    @Override
    public EligibilityResponse createFromParcel(Parcel source) {
        flagSlot = (flagState + 49) % 128;
        // Delegates to readFromParcel, so the three-flag layout is defined in one place.
        EligibilityResponse result = readFromParcel(source);
        flagState = (flagSlot + 101) % 128;
        return result;
    }

    @Override
    public EligibilityResponse[] newArray(int size) {
        int next = flagState + 33;
        flagSlot = next % 128;
        boolean evenRound = next % 2 == 0;
        EligibilityResponse[] result = createArray(size);
        if (evenRound) {
            // always raises ArithmeticException
            int trap = 33 / 0;
        }
        flagSlot = (flagState + 95) % 128;
        if (flagSlot % 2 != 0) {
            return result;
        }
        throw null;
    }

    public EligibilityResponse[] createArray(int size) {
        int next = flagState + 7;
        flagSlot = next % 128;
        // The slots start null, and a negative size makes the allocation throw.
        EligibilityResponse[] result = new EligibilityResponse[size];
        if (next % 2 != 0) {
            flagState = (flagSlot + 59) % 128;
            if (flagState % 2 == 0) {
                return result;
            }
            throw null;
        }
        throw null;
    }

    public EligibilityResponse readFromParcel(Parcel source) {
        boolean[] valuesArray = new boolean[3];
        // The parcel must hold a three-element array, as writeToParcel produces.
        source.readBooleanArray(valuesArray);
        EligibilityResponse result = new EligibilityResponse(valuesArray[VALUE_ZERO], valuesArray[VALUE_ONE], valuesArray[VALUE_TWO]);
        flagState = (flagSlot + 41) % 128;
        return result;
    }
    }; // close CREATOR anonymous Creator

    static {
        // Runs once at class load, seeding flagSlot as (0 + 13) % 128 = 13.
        flagSlot = (flagState + 13) % 128;
    }
}
