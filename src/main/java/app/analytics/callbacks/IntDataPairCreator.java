/*
 * Rebuilds a zzej from tagged parcel fields up to the end offset from validateObjectHeader. Field
 * 2 is an int code and field 3 is a zzdi read through zzdi.CREATOR. No case exists for id 1, so a
 * field 1 would be skipped like any unknown id.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzdi;
import com.google.android.gms.wearable.internal.zzej;

public final class IntDataPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        zzdi data = null;
        int size = safeparcel.ParcelReader.validateObjectHeader(in);
        int code = 0;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The switch uses the low 16 bits of the header: a header of 0x00100003 casts to 3 and
            // reads the zzdi.
            switch ((char) header) {
                case 2:
                    code = safeparcel.ParcelReader.readInt(in, header);
                    break;
                case 3:
                    data = safeparcel.ParcelReader.createParcelable(
                            in,
                            header,
                            zzdi.CREATOR);
                    break;
                default:
                    safeparcel.ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(in, size);
        // When field 3 is absent, data stays null and code stays 0 unless field 2 was present.
        return new zzej(code, data);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzej[n];
    }
}
