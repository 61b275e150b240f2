/*
 * Stand-in for Google Pay (com.google.android.gms:play-services-wallet), which the package registry does
 * not serve: the payment data the payment sheet returns, a JSON text, parcelled as that text.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class PaymentData extends AbstractSafeParcelable {
    private final String json;

    private PaymentData(String json) {
        this.json = json;
    }

    /** The payment data a payment sheet put into its result [intent], or null without any. */
    public static PaymentData getFromIntent(android.content.Intent intent) {
        byte[] bytes = intent.getByteArrayExtra("com.google.android.gms.wallet.PaymentData");
        return bytes == null ? null
                : com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.deserializeFromBytes(bytes, CREATOR);
    }

    public String toJson() {
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    public static final Parcelable.Creator<PaymentData> CREATOR = new Parcelable.Creator<PaymentData>() {
        @Override
        public PaymentData createFromParcel(Parcel source) {
            return new PaymentData(source.readString());
        }

        @Override
        public PaymentData[] newArray(int size) {
            return new PaymentData[size];
        }
    };
}
