// A stand-in for the contactless-payment SDK's wallet event type (com.cysafen.cbp, a renamed
// HCE wallet SDK that no registry serves): the events its wallet broadcasts to the app, sent as
// the TYPE extra of the broadcast. Only the members the app uses.
package com.cysafen.cbp.generic.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

public enum Event implements Parcelable {
    MPA_STATE_CHANGE,
    CARD_STATE_CHANGED,
    REPLENISHMENT_DONE,
    AUTHENTICATION_REQUIRED,
    PAY_OK,
    PAY_KO,
    MOBILE_COMPROMISED,
    HARDWARE_UNAVAILABLE;

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return Event.valueOf(in.readString());
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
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
