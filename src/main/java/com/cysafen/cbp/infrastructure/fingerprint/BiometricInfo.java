/*
 * Carries three strings (title, message, negative button text) and a Fragment, with getters and
 * setters for each. It also moves them through a Parcel: writeToParcel writes the fields, and
 * CREATOR rebuilds an object through readFromParcel and the Parcel constructor. The outer class
 * has its own static primaryCounter and secondaryCounter. Its static initializer, getters,
 * setters, describeContents and writeToParcel update these counters, and some of those members
 * throw when a counter sum has the wrong parity. Neither constructor touches the counters.
 */
package com.cysafen.cbp.infrastructure.fingerprint;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

// The counters are mixed on every call; an unexpected parity ends in a deliberate fault.
public class BiometricInfo implements Parcelable, Serializable {
    private static int primaryCounter = 1;
    /**
     * CREATOR's anonymous class declares its own primaryCounter and secondaryCounter. These shadow
     * the outer fields, so nothing inside CREATOR changes the counters used by the getters and
     * setters.
     */
    public static final Parcelable.Creator<BiometricInfo> CREATOR = new Parcelable.Creator() {
        private static int secondaryCounter;
        private static int primaryCounter = 1;

        @Override
        public Object createFromParcel(Parcel parcel) {
            int i = primaryCounter;
            int i1 = i & 0x77;
            int i2 = (i | 0x77) & ~i1;
            int i3 = -(-(i1 << 1));
            int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
            secondaryCounter = i4 % 128;
            int i5 = i4 % 2;
            BiometricInfo info = readFromParcel(parcel);
            int i6 = primaryCounter;
            int i7 = (i6 ^ 0x5d) + ((i6 & 0x5d) << 1);
            secondaryCounter = i7 % 128;
            if ((i7 % 2 != 0 ? 1 : 0) != 1) {
                return info;
            }
            try {
                // The ArithmeticException from dividing by zero is rethrown after readFromParcel
                // has already taken the data from the parcel.
                int i8 = 16 / 0;
                return info;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public Object[] newArray(int i) {
            // On a first call with the inner secondaryCounter at 0, the sum 83 is odd. createArray
            // then sees primaryCounter 83 and computes 126, which is even, so it returns. Here 83
            // + 70 - 1 = 152 is even, so the array is returned.
            int i1 = secondaryCounter + 84;
            int i2 = 1;
            int i3 = i1 - 1;
            primaryCounter = i3 % 128;
            if ((i3 % 2 == 0 ? 0 : 1) == 1) {
                BiometricInfo[] infos = createArray(i);
                int i4 = primaryCounter;
                int i5 = (i4 ^ 0x46) + ((i4 & 0x46) << 1) - 1;
                secondaryCounter = i5 % 128;
                if ((i5 % 2 == 0 ? 0 : i2) != 0) {
                    try {
                        int i6 = 66 / 0;
                        return infos;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return infos;
            }
            createArray(i);
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        public BiometricInfo readFromParcel(Parcel parcel) {
            // The Parcel constructor does the reading, and this method returns that object on
            // every path.
            BiometricInfo info = new BiometricInfo(parcel);
            int i = secondaryCounter;
            int i1 = (i ^ 0x6d) - ~((i & 0x6d) << 1) - 1;
            primaryCounter = i1 % 128;
            int i2 = i1 % 2;
            return info;
        }

        public BiometricInfo[] createArray(int i) {
            int i1 = primaryCounter;
            int i2 = (i1 & 0x4e) + (i1 | 0x4e);
            int i3 = ~i2 + ((i2 & ~0) << 1);
            secondaryCounter = i3 % 128;
            int i4 = i3 % 2;
            BiometricInfo[] infos = new BiometricInfo[i];
            int i5 = i1 ^ 0x2b;
            int i6 = (i1 & 0x2b) << 1;
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            secondaryCounter = i7 % 128;
            if ((i7 % 2 != 0 ? 0 : 1) != 0) {
                return infos;
            }
            try {
                int i8 = 87 / 0;
                return infos;
            } catch (Throwable e) {
                throw e;
            }
        }
    };
    private static int secondaryCounter;
    private Fragment fragment;
    private String title;
    private String message;
    private String negativeButtonText;

    static {
        // With primaryCounter at its initial 1, this gives 1 + 10 - 1 = 10. That is even, so class
        // initialization completes and secondaryCounter starts at 10.
        int i = primaryCounter;
        int i1 = (i ^ 0xa) + ((i & 0xa) << 1) - 1;
        secondaryCounter = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) == 1) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * The four fields are assigned exactly as given, nulls included.
     */
    public BiometricInfo(String str, String str2, String str3, Fragment fragment) {
        this.fragment = fragment;
        this.title = str;
        this.message = str2;
        this.negativeButtonText = str3;
    }

    @Override
    public int describeContents() {
        int i = secondaryCounter;
        int i1 = (i ^ 0x79) - ~-(-((i & 0x79) << 1)) - 1;
        primaryCounter = i1 % 128;
        int i2 = i1 % 2;
        int i3 = i & ~0x5f | ~i & 0x5f;
        int i4 = -(-((i & 0x5f) << 1));
        int i5 = (i3 & i4) + (i4 | i3);
        primaryCounter = i5 % 128;
        // The bit sums equal secondaryCounter + 95. With secondaryCounter at 10, 105 is odd, so 0
        // is returned. 0 is the only value this method can return.
        if ((i5 % 2 == 0 ? 75 : 47) != 75) {
            return 0;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public Fragment getFragment() {
        int i = primaryCounter;
        // This equals primaryCounter + 85, and the fragment is returned only when the sum is even.
        // From the starting primaryCounter 1, the sum 86 returns it, while an even primaryCounter
        // leads to throw null.
        int i1 = (i & 0x55) - ~-(-(i | 0x55)) - 1;
        secondaryCounter = i1 % 128;
        if ((i1 % 2 != 0 ? 49 : 94) != 49) {
            return this.fragment;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public String getMessage() {
        int i = primaryCounter;
        int i1 = i | 0x41;
        // getMessage has no throwing branch and always returns message. Its two steps store
        // primaryCounter + 65 and then primaryCounter + 39 into secondaryCounter.
        int i2 = (i1 << 1) - (i1 & ~(i & 0x41));
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        String s = this.message;
        int i4 = i + 40 - 1;
        secondaryCounter = i4 % 128;
        int i5 = i4 % 2;
        return s;
    }

    public String getNegativeButtonText() {
        int i = secondaryCounter;
        int i1 = i & 0x27;
        int i2 = ~i1 & (i | 0x27);
        int i3 = i1 << 1;
        // Both steps start from the same secondaryCounter and store +39 and then +17 into
        // primaryCounter. No branch here throws.
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        primaryCounter = i4 % 128;
        int i5 = i4 % 2;
        String s = this.negativeButtonText;
        int i6 = i & 0x11;
        int i7 = (i | 0x11) & ~i6;
        int i8 = -(-(i6 << 1));
        int i9 = (i7 & i8) + (i7 | i8);
        primaryCounter = i9 % 128;
        int i10 = i9 % 2;
        return s;
    }

    public String getTitle() {
        int i = secondaryCounter;
        int i1 = i & 0x57;
        int i2 = (i | 0x57) & ~i1;
        int i3 = -(-(i1 << 1));
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        primaryCounter = i4 % 128;
        // This equals secondaryCounter + 87. An even sum leads to ArithmeticException after the
        // title has been read. With secondaryCounter 10 the sum is 97, which is odd, so the title
        // is returned.
        int i5 = i4 % 2 != 0 ? 0 : 1;
        String s = this.title;
        if (i5 != 0) {
            try {
                int i6 = 8 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return s;
    }

    public void setFragment(Fragment fragment) {
        int i = primaryCounter;
        // Around the assignment, this stores primaryCounter + 9 and then primaryCounter + 21 in
        // secondaryCounter. There is no branch that throws.
        int i1 = ((i | 9) << 1) - (i ^ 9);
        secondaryCounter = i1 % 128;
        int i2 = i1 % 2;
        this.fragment = fragment;
        int i3 = (i ^ 0x16) + ((i & 0x16) << 1) - 1;
        secondaryCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setMessage(String str) {
        int i = secondaryCounter + 2 - 1;
        int i1 = i % 128;
        primaryCounter = i1;
        int i2 = i % 2;
        this.message = str;
        // These steps add 123 to the new primaryCounter. The message is stored first, so if the
        // sum is odd and the division throws, the new value stays in place. From secondaryCounter
        // 10 the steps give 11 and then 134, which is even, so the setter returns.
        int i3 = (i1 ^ 0x7b | i1 & 0x7b) << 1;
        int i4 = -(i1 & ~0x7b | ~i1 & 0x7b);
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        secondaryCounter = i5 % 128;
        if ((i5 % 2 != 0 ? 5 : 49) != 5) {
            return;
        }
        try {
            int i6 = 37 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    public void setNegativeButtonText(String str) {
        int i = secondaryCounter + 108 - 1;
        int i1 = i % 128;
        primaryCounter = i1;
        int i2 = i % 2;
        this.negativeButtonText = str;
        // primaryCounter becomes secondaryCounter + 107 and secondaryCounter becomes that plus 41,
        // both modulo 128. No branch throws.
        int i3 = ((i1 | 0x29) << 1) - (i1 ^ 0x29);
        secondaryCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public void setTitle(String str) {
        int i = primaryCounter;
        int i1 = i + 105;
        secondaryCounter = i1 % 128;
        int i2 = i1 % 2;
        this.title = str;
        int i3 = i & 0x23;
        // (i & 0x23) + (i | 0x23) equals primaryCounter + 35, and this replaces the +105 stored
        // just above. setTitle has no throwing branch.
        int i4 = -(-(i ^ 0x23 | i3));
        int i5 = ((i3 | i4) << 1) - (i3 ^ i4);
        secondaryCounter = i5 % 128;
        int i6 = i5 % 2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        int i1 = primaryCounter;
        int i2 = ((i1 ^ 0x39 | i1 & 0x39) << 1) - ~-(~i1 & 0x39 | i1 & ~0x39) - 1;
        secondaryCounter = i2 % 128;
        int i3 = i2 % 2;
        // Fields are written in the order fragment, title, message, negative button text, and the
        // Parcel constructor reads them in the same order. The fragment is written when it is
        // Serializable, otherwise null is written in its place.
        parcel.writeSerializable(this.fragment instanceof Serializable ? (Serializable) this.fragment : null);
        parcel.writeString(this.title);
        parcel.writeString(this.message);
        parcel.writeString(this.negativeButtonText);
        int i4 = secondaryCounter;
        int i5 = i4 & 0x31;
        int i6 = (i4 | 0x31) & ~i5;
        int i7 = i5 << 1;
        int i8 = (i6 & i7) + (i6 | i7);
        primaryCounter = i8 % 128;
        if ((i8 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public BiometricInfo(Parcel parcel) {
        // The cast throws ClassCastException if the deserialized object is some other type than
        // Fragment.
        this.fragment = (Fragment) parcel.readSerializable();
        this.title = parcel.readString();
        this.message = parcel.readString();
        this.negativeButtonText = parcel.readString();
    }
}
