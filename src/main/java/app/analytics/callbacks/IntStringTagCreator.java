/*
 * Rebuilds a zzer from tagged parcel fields ending at the offset from validateObjectHeader. Field
 * 2 is an int code and field 3 a String, and any other id is skipped.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzer;

public final class IntStringTagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        String string = null;
        int size = safeparcel.ParcelReader.validateObjectHeader(in);
        int code = 0;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // Only the low 16 bits of the header act as the id, so 0x00080002 reads the code.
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
        // A parcel without field 3 yields a null string.
        return new zzer(code, string);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzer[i];
    }
}
