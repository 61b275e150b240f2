/*
 * Rebuilds a zzen from tagged parcel fields until the position reaches the offset returned by
 * validateObjectHeader. Field 2 is an int status and field 3 is a ParcelFileDescriptor created
 * through its CREATOR. Unknown ids, including 1, are skipped.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.wearable.internal.zzen;

public final class IntFileDescriptorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        ParcelFileDescriptor fileDescriptor = null;
        int size = safeparcel.ParcelReader.validateObjectHeader(in);
        int status = 0;
        while (in.dataPosition() < size) {
            int header = in.readInt();
            // The cast to char keeps only the low 16 bits of the header, so header 0x00040002
            // selects field 2.
            switch ((char) header) {
                case 2:
                    status = safeparcel.ParcelReader.readInt(in, header);
                    break;
                case 3:
                    fileDescriptor = safeparcel.ParcelReader.createParcelable(
                            in,
                            header,
                            ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    safeparcel.ParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        safeparcel.ParcelReader.ensureAtEnd(in, size);
        // A parcel without field 3 yields a zzen whose descriptor is null, so readers must handle
        // that case.
        return new zzen(status, fileDescriptor);
    }

    @Override
    public final Object[] newArray(int component) {
        return new zzen[component];
    }
}
