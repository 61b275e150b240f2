/*
 * Rebuilds TelemetryData from a parcel of tagged fields. Field 1 is an int and field 2 is a typed
 * list of MethodInvocation entries; other field ids are skipped. If field 2 is absent, the list
 * stays null rather than empty.
 */
package app.util6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.ArrayList;

import safeparcel.ParcelReader;

public final class TelemetryDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TelemetryData[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        ArrayList invocations = null;
        int firstInt = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char fieldId = (char) header;
            if (fieldId == 1) {
                firstInt = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                invocations = ParcelReader.createTypedList(parcel, header, MethodInvocation.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new TelemetryData(firstInt, invocations);
    }
}
