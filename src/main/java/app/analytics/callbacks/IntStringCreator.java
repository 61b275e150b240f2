/*
 * Rebuilds a zzel from a tagged parcel: field 2 is an int code and field 3 a String. Reading
 * continues until the offset from validateObjectHeader, and other ids are skipped.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzel;

public final class IntStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int size = safeparcel.ParcelReader.validateObjectHeader(in);
        String string = null;
        int code = 0;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The cast keeps the low 16 bits of the header, so 0x00100003 reads the string.
            switch ((char) header) {
                case 2:
                    code = safeparcel.ParcelReader.readInt(in, header);
                    break;
                case 3:
                    string = safeparcel.ParcelReader.createString(in, header);
                    break;
                default:
                    safeparcel.ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(in, size);
        // string remains null if field 3 is absent.
        return new zzel(code, string);
    }

    @Override
    public final Object[] newArray(int componentType) {
        return new zzel[componentType];
    }
}
