/*
 * Rebuilds a RootTelemetryConfiguration from a parcel written as a sequence of tagged fields.
 * Field ids 1 to 5 map to two ints, two booleans and a third int. Unknown ids are skipped, and
 * fields that are absent keep their default of 0 or false.
 */
package app.util6;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import safeparcel.ParcelReader;

public final class RootTelemetryConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new RootTelemetryConfiguration[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // The returned position marks the end of this object's data and bounds the field loop.
        int end = ParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        int secondInt = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int thirdInt = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id; the full header
            // is still passed to each reader.
            char fieldId = (char) header;
            if (fieldId == 1) {
                firstInt = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                firstFlag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 3) {
                secondFlag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 4) {
                secondInt = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                thirdInt = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor's argument order differs from the field id order, because fields 2 and 3
        // are passed before field 4.
        return new RootTelemetryConfiguration(firstInt, firstFlag, secondFlag, secondInt, thirdInt);
    }
}
