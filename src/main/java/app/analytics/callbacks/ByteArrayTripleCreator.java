/*
 * Rebuilds a zzha from a parcel by reading tagged fields until the offset returned by
 * validateObjectHeader. Field 1 fills requestId, 2 fills command and 3 fills the byte array. Any
 * other id is skipped, so extra fields in the parcel do not stop the read.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzha;

public final class ByteArrayTripleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int size = safeparcel.ParcelReader.validateObjectHeader(in);
        int requestId = 0;
        int command = 0;
        byte[] payload = null;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The char cast keeps only the low 16 bits of the header as the field id, so a header
            // of 0x00080002 selects field 2. If an id repeats, the later value overwrites the
            // earlier one.
            switch ((char) header) {
                case 1:
                    requestId = safeparcel.ParcelReader.readInt(in, header);
                    break;
                case 2:
                    command = safeparcel.ParcelReader.readInt(in, header);
                    break;
                case 3:
                    payload = safeparcel.ParcelReader.createByteArray(in, header);
                    break;
                default:
                    safeparcel.ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(in, size);
        // The constructor takes payload first, unlike the field order. A field that never appeared
        // reaches it as 0 or null.
        return new zzha(payload, requestId, command);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzha[n];
    }
}
