/*
 * Rebuilds a zznt from a parcel. Each field header is read in turn and its low 16 bits pick one of
 * eight fields. The collected values go to the zznt constructor once the end position from
 * validateHeader is reached. Unknown ids are skipped, and any field not present keeps its default
 * of 0, 0L or null.
 */
package app.analytics.events2;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

import com.google.android.gms.measurement.internal.zznt;

public final class ConditionalPropertyCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int schedule = 0;
        int size;
        Float offset = null;
        Long count = null;
        String spawn = null;
        String uptime = null;
        String time = null;
        Double amount = null;
        long allow = 0L;
        int end = ParcelReader.validateHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // For example, a header whose low 16 bits are 3 sets allow, while one whose low 16
            // bits are 9 is skipped. A repeated id overwrites the earlier value.
            switch ((char) header) {
                case 1:
                    schedule = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    spawn = ParcelReader.createString(parcel, header);
                    break;
                case 3:
                    allow = ParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    // Fields 4 and 8 are read by hand so they can stay null: a size of 0 gives
                    // null, and any other size must pass checkSize against 8, the byte width of a
                    // long or double, before the value is read.
                    size = ParcelReader.readSize(parcel, header);
                    if (size == 0) {
                        count = null;
                    } else {
                        ParcelReader.checkSize(parcel, size, 8);
                        count = parcel.readLong();
                    }
                    break;
                case 5:
                    offset = ParcelReader.readFloatObject(parcel, header);
                    break;
                case 6:
                    uptime = ParcelReader.createString(parcel, header);
                    break;
                case 7:
                    time = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    size = ParcelReader.readSize(parcel, header);
                    if (size == 0) {
                        amount = null;
                    } else {
                        ParcelReader.checkSize(parcel, size, 8);
                        amount = parcel.readDouble();
                    }
                    break;
                default:
                    ParcelReader.skip(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new zznt(schedule, spawn, allow, count, offset, uptime, time, amount);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zznt[i];
    }
}
