// A stand-in for the contactless-payment SDK's event cause (com.cysafen.cbp, a renamed HCE wallet
// SDK that no registry serves): why a wallet event was sent, the CAUSE extra of the broadcast.
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

public enum EventCause implements Parcelable {
    PAYMENT_CONTACTLESS,
    NO_ACTIVATED_CARD_FOUND,
    RF_LINK_LOSS_DURING_PAYMENT,
    INVALID_SCREEN_STATE;

    public static final Creator<EventCause> CREATOR = new Creator<EventCause>() {
        @Override
        public EventCause createFromParcel(Parcel in) {
            return EventCause.valueOf(in.readString());
        }

        @Override
        public EventCause[] newArray(int size) {
            return new EventCause[size];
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
