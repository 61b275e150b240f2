// A stand-in for the contactless-payment SDK's wallet (MPA, mobile payment application) status
// (com.cysafen.cbp, a renamed HCE wallet SDK that no registry serves), sent as the CAUSE extra of
// an MPA_STATE_CHANGE broadcast.
package com.cysafen.cbp.wallet.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum MpaStatus implements Parcelable {
    NOT_INITIALIZED,
    ELIGIBLE,
    NOT_ELIGIBLE,
    REGISTERED,
    SUSPENDED,
    STOPPED;

    public static final Creator<MpaStatus> CREATOR = new Creator<MpaStatus>() {
        @Override
        public MpaStatus createFromParcel(Parcel in) {
            return MpaStatus.valueOf(in.readString());
        }

        @Override
        public MpaStatus[] newArray(int size) {
            return new MpaStatus[size];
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
