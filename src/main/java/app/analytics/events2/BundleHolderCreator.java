/*
 * Rebuilds a zzbc from a parcel by walking its fields up to the end position returned by
 * validateHeader. Only field 2 is kept, as a Bundle; every other field is skipped.
 */
package app.analytics.events2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

import com.google.android.gms.measurement.internal.zzbc;

public final class BundleHolderCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id. If field 2
            // appears twice the later Bundle wins, and if it is absent zzbc gets null.
            if ((char)header != 2) {
                ParcelReader.skip(parcel, header);
            } else {
                bundle = ParcelReader.createBundle(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zzbc(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzbc[i];
    }
}
