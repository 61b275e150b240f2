/*
 * Receives incoming binder transactions and routes them to the WearableCallbacks methods. m
 * switches on the transaction code and passes source with the matching CREATOR to n0_2.a, casting
 * the value to the expected type. For codes 3, 5, 6, 9 and 11 it then calls n0_2.b on source,
 * invokes the matching callback, writes the no-exception reply header and returns true. Every
 * other listed code throws the value of i4_2.c(source) after that first call. Codes with no case
 * return false without touching either parcel.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.wearable.internal.zzbw;
import com.google.android.gms.wearable.internal.zzby;
import com.google.android.gms.wearable.internal.zzcc;
import com.google.android.gms.wearable.internal.zzcf;
import com.google.android.gms.wearable.internal.zzdl;
import com.google.android.gms.wearable.internal.zzdn;
import com.google.android.gms.wearable.internal.zzdp;
import com.google.android.gms.wearable.internal.zzdr;
import com.google.android.gms.wearable.internal.zzdt;
import com.google.android.gms.wearable.internal.zzdw;
import com.google.android.gms.wearable.internal.zzdy;
import com.google.android.gms.wearable.internal.zzea;
import com.google.android.gms.wearable.internal.zzeb;
import com.google.android.gms.wearable.internal.zzed;
import com.google.android.gms.wearable.internal.zzef;
import com.google.android.gms.wearable.internal.zzeh;
import com.google.android.gms.wearable.internal.zzej;
import com.google.android.gms.wearable.internal.zzel;
import com.google.android.gms.wearable.internal.zzen;
import com.google.android.gms.wearable.internal.zzep;
import com.google.android.gms.wearable.internal.zzer;
import com.google.android.gms.wearable.internal.zzf;
import com.google.android.gms.wearable.internal.zzgo;
import com.google.android.gms.wearable.internal.zzgs;
import com.google.android.gms.wearable.internal.zzgu;
import com.google.android.gms.wearable.internal.zzgy;
import com.google.android.gms.wearable.internal.zzha;
import com.google.android.gms.wearable.internal.zzhc;
import com.google.android.gms.wearable.internal.zzhg;
import com.google.android.gms.wearable.internal.zzq;

/**
 * Abstract because the WearableCallbacks methods are left to subclasses; this class only decodes
 * and dispatches.
 */
public abstract class WearableStub extends com.google.android.gms.internal.wearable.q_2 implements WearableCallbacks {
    public WearableStub(String name) {
        super(name);
    }

    /**
     * Returns true only after one of the five callback cases finishes. A RemoteException from a
     * callback propagates before dest gets its reply header.
     */
    @Override
    public final boolean m(int code, Parcel source, Parcel dest) throws RemoteException {
        // The codes are not contiguous. 0, 1, 21, 24, 25 and 31 to 33 have no case, nor does any
        // negative code or any code above 40, so all of these fall to default.
        switch (code) {
            // Code 2 casts the value from n0_2.a to zzed and then throws, so no callback runs and
            // dest gets nothing. Every case except 3, 5, 6, 9 and 11 follows this shape.
            case 2: {
                zzed payload = (zzed)com.google.android.gms.internal.wearable.n0_2.a(source, zzed.CREATOR);
                throw i4_2.c(source);
            }
            // For code 3, both calls on source finish before onChannelEvent receives the zzgu.
            case 3: {
                zzgu event = (zzgu)com.google.android.gms.internal.wearable.n0_2.a(source, zzgu.CREATOR);
                com.google.android.gms.internal.wearable.n0_2.b(source);
                onChannelEvent(event);
                break;
            }
            // Codes 4, 7, 8, 12, 34, 35 and 39 cast to zzej, zzhc, zzen, zzhg, zzha, zzel and
            // zzer, the types built by the creators in this package. Like code 2, they throw after
            // the cast.
            case 4: {
                zzej payload = (zzej)com.google.android.gms.internal.wearable.n0_2.a(source, zzej.CREATOR);
                throw i4_2.c(source);
            }
            // DataHolderCallback's override of onDataHolder wraps such a holder in a
            // DataHolderResult for its sink.
            case 5: {
                DataHolder holder = (DataHolder)com.google.android.gms.internal.wearable.n0_2.a(
                        source,
                        DataHolder.CREATOR);
                com.google.android.gms.internal.wearable.n0_2.b(source);
                onDataHolder(holder);
                break;
            }
            // IntResultCallback's override of onDataItemChanged turns the zzdl into an IntResult.
            case 6: {
                zzdl data = (zzdl)com.google.android.gms.internal.wearable.n0_2.a(source, zzdl.CREATOR);
                com.google.android.gms.internal.wearable.n0_2.b(source);
                onDataItemChanged(data);
                break;
            }
            case 7: {
                zzhc payload = (zzhc)com.google.android.gms.internal.wearable.n0_2.a(source, zzhc.CREATOR);
                throw i4_2.c(source);
            }
            case 8: {
                zzen payload = (zzen)com.google.android.gms.internal.wearable.n0_2.a(source, zzen.CREATOR);
                throw i4_2.c(source);
            }
            // StatusIntCallback's override of onStatusWithInt turns the zzep into a
            // StatusIntResult.
            case 9: {
                zzep status = (zzep)com.google.android.gms.internal.wearable.n0_2.a(source, zzep.CREATOR);
                com.google.android.gms.internal.wearable.n0_2.b(source);
                onStatusWithInt(status);
                break;
            }
            case 10: {
                zzeh payload = (zzeh)com.google.android.gms.internal.wearable.n0_2.a(source, zzeh.CREATOR);
                throw i4_2.c(source);
            }
            // Code 11 takes a Status from source and then calls the argument-free onSuccess.
            // EmptyCallback's override of it is empty.
            case 11: {
                Status status = (Status)com.google.android.gms.internal.wearable.n0_2.a(source, Status.CREATOR);
                com.google.android.gms.internal.wearable.n0_2.b(source);
                onSuccess();
                break;
            }
            case 12: {
                zzhg payload = (zzhg)com.google.android.gms.internal.wearable.n0_2.a(source, zzhg.CREATOR);
                throw i4_2.c(source);
            }
            case 13: {
                zzef payload = (zzef)com.google.android.gms.internal.wearable.n0_2.a(source, zzef.CREATOR);
                throw i4_2.c(source);
            }
            case 14: {
                zzgo payload = (zzgo)com.google.android.gms.internal.wearable.n0_2.a(source, zzgo.CREATOR);
                throw i4_2.c(source);
            }
            case 15: {
                zzcc payload = (zzcc)com.google.android.gms.internal.wearable.n0_2.a(source, zzcc.CREATOR);
                throw i4_2.c(source);
            }
            // Codes 15 and 16 both cast to zzcc; only the code value tells them apart here.
            case 16: {
                zzcc payload = (zzcc)com.google.android.gms.internal.wearable.n0_2.a(source, zzcc.CREATOR);
                throw i4_2.c(source);
            }
            case 17: {
                zzdr payload = (zzdr)com.google.android.gms.internal.wearable.n0_2.a(source, zzdr.CREATOR);
                throw i4_2.c(source);
            }
            case 18: {
                zzdt payload = (zzdt)com.google.android.gms.internal.wearable.n0_2.a(source, zzdt.CREATOR);
                throw i4_2.c(source);
            }
            case 19: {
                zzbw payload = (zzbw)com.google.android.gms.internal.wearable.n0_2.a(source, zzbw.CREATOR);
                throw i4_2.c(source);
            }
            case 20: {
                zzby payload = (zzby)com.google.android.gms.internal.wearable.n0_2.a(source, zzby.CREATOR);
                throw i4_2.c(source);
            }
            case 22: {
                zzdp payload = (zzdp)com.google.android.gms.internal.wearable.n0_2.a(source, zzdp.CREATOR);
                throw i4_2.c(source);
            }
            case 23: {
                zzdn payload = (zzdn)com.google.android.gms.internal.wearable.n0_2.a(source, zzdn.CREATOR);
                throw i4_2.c(source);
            }
            case 26: {
                zzf payload = (zzf)com.google.android.gms.internal.wearable.n0_2.a(source, zzf.CREATOR);
                throw i4_2.c(source);
            }
            case 27: {
                zzgy payload = (zzgy)com.google.android.gms.internal.wearable.n0_2.a(source, zzgy.CREATOR);
                throw i4_2.c(source);
            }
            case 28: {
                zzdw payload = (zzdw)com.google.android.gms.internal.wearable.n0_2.a(source, zzdw.CREATOR);
                throw i4_2.c(source);
            }
            case 29: {
                zzea payload = (zzea)com.google.android.gms.internal.wearable.n0_2.a(source, zzea.CREATOR);
                throw i4_2.c(source);
            }
            case 30: {
                zzdy payload = (zzdy)com.google.android.gms.internal.wearable.n0_2.a(source, zzdy.CREATOR);
                throw i4_2.c(source);
            }
            case 34: {
                zzha payload = (zzha)com.google.android.gms.internal.wearable.n0_2.a(source, zzha.CREATOR);
                throw i4_2.c(source);
            }
            case 35: {
                zzel payload = (zzel)com.google.android.gms.internal.wearable.n0_2.a(source, zzel.CREATOR);
                throw i4_2.c(source);
            }
            case 36: {
                zzgs payload = (zzgs)com.google.android.gms.internal.wearable.n0_2.a(source, zzgs.CREATOR);
                throw i4_2.c(source);
            }
            case 37: {
                zzeb payload = (zzeb)com.google.android.gms.internal.wearable.n0_2.a(source, zzeb.CREATOR);
                throw i4_2.c(source);
            }
            case 38: {
                zzcf payload = (zzcf)com.google.android.gms.internal.wearable.n0_2.a(source, zzcf.CREATOR);
                throw i4_2.c(source);
            }
            case 39: {
                zzer payload = (zzer)com.google.android.gms.internal.wearable.n0_2.a(source, zzer.CREATOR);
                throw i4_2.c(source);
            }
            case 40: {
                zzq payload = (zzq)com.google.android.gms.internal.wearable.n0_2.a(source, zzq.CREATOR);
                throw i4_2.c(source);
            }
            // An unlisted code returns false before writeNoException, leaving dest untouched.
            default:
                return false;
        }
        // Reached only through a break in cases 3, 5, 6, 9 or 11. writeNoException puts into dest
        // the success marker that Parcel.readException checks on the calling side.
        dest.writeNoException();
        return true;
    }
}
