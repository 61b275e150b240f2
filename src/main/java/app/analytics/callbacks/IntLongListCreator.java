/*
 * Rebuilds a zzhg from tagged parcel fields until the offset from validateObjectHeader. Field 2 is
 * an int code, field 3 a long byte count, and field 4 a typed list of zzgq made with zzgq.CREATOR.
 * Other ids are skipped.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzgq;
import com.google.android.gms.wearable.internal.zzhg;

import java.util.ArrayList;

public final class IntLongListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        long numBytes = 0L;
        int size = safeparcel.ParcelReader.validateObjectHeader(in);
        ArrayList chunks = null;
        int code = 0;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // Only the low 16 bits of the header pick the case. For example, 0x00200004 selects
            // the list field.
            switch ((char) header) {
                case 2:
                    code = safeparcel.ParcelReader.readInt(in, header);
                    break;
                case 3:
                    numBytes = safeparcel.ParcelReader.readLong(in, header);
                    break;
                case 4:
                    // The list starts as null, not empty, so a parcel without field 4 hands null
                    // to the zzhg constructor.
                    chunks = safeparcel.ParcelReader.createTypedList(
                            in,
                            header,
                            zzgq.CREATOR);
                    break;
                default:
                    safeparcel.ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(in, size);
        // The arguments follow field order: code, then numBytes (0 if missing), then chunks.
        return new zzhg(code, numBytes, chunks);
    }

    @Override
    public final Object[] newArray(int component) {
        return new zzhg[component];
    }
}
