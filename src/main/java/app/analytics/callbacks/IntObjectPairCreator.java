/*
 * Rebuilds a zzep from tagged parcel fields up to the end offset from validateObjectHeader. Field
 * 2 is an int requestId and field 3 a zzgm read with zzgm.CREATOR. Every other id is skipped, so
 * unexpected fields do not break the read.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzep;
import com.google.android.gms.wearable.internal.zzgm;

public final class IntObjectPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        zzgm card = null;
        int size = safeparcel.ParcelReader.validateObjectHeader(in);
        int requestId = 0;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The char cast keeps the low 16 bits of the header, so header 0x00080003 reads the
            // zzgm.
            switch ((char) header) {
                case 2:
                    requestId = safeparcel.ParcelReader.readInt(in, header);
                    break;
                case 3:
                    card = safeparcel.ParcelReader.createParcelable(
                            in,
                            header,
                            zzgm.CREATOR);
                    break;
                default:
                    safeparcel.ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(in, size);
        // card stays null when field 3 never appears, and requestId stays 0 without field 2.
        return new zzep(requestId, card);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzep[i];
    }
}
