/*
 * Rebuilds a zzhc from two int fields of a tagged parcel: field 2 is requestId and field 3 is
 * capabilityStatus. Reading stops at the offset returned by validateObjectHeader, and unknown ids
 * are skipped.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzhc;

public final class IntPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int size = safeparcel.ParcelReader.validateObjectHeader(in);
        int requestId = 0;
        int capabilityStatus = 0;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The switch key is the low 16 bits of the header: 0x00040003 selects
            // capabilityStatus.
            switch ((char) header) {
                case 2:
                    requestId = safeparcel.ParcelReader.readInt(in, header);
                    break;
                case 3:
                    capabilityStatus = safeparcel.ParcelReader.readInt(in, header);
                    break;
                default:
                    safeparcel.ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(in, size);
        // Missing fields stay 0. A repeated id keeps the last value read.
        return new zzhc(requestId, capabilityStatus);
    }

    @Override
    public final Object[] newArray(int componentType) {
        return new zzhc[componentType];
    }
}
