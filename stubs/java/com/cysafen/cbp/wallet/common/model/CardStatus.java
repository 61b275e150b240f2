// A stand-in for the contactless-payment SDK's digital card status (com.cysafen.cbp, a renamed HCE
// wallet SDK that no registry serves), sent as the CAUSE extra of a CARD_STATE_CHANGED broadcast.
package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum CardStatus implements Parcelable {
    ACTIVE,
    SUSPENDED,
    STOPPED,
    PERSONALIZED,
    UNKNOWN;

    public static final Creator<CardStatus> CREATOR = new Creator<CardStatus>() {
        @Override
        public CardStatus createFromParcel(Parcel in) {
            return CardStatus.valueOf(in.readString());
        }

        @Override
        public CardStatus[] newArray(int size) {
            return new CardStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
