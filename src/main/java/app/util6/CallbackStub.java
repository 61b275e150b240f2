/*
 * Decodes incoming binder transactions for the client callback interface and routes them to the
 * owning ClientCallbacks instance. Code 1 delivers the post-initialization result. Code 3 delivers
 * the same result but also carries connection info and a telemetry configuration. Code 2 is read
 * and then ignored. Any other code returns false so the base stub can handle it. Each handled code
 * writes a no-exception reply.
 */
package app.util6;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.zzk;

import binder.BinderStub;
import binder.ParcelHelper;

public abstract class CallbackStub extends BinderStub {
    public CallbackStub(String descriptor) {
        super(descriptor);
    }

    @Override // binder.BinderStub
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        if (code == 1) {
            final int readInt = data.readInt();
            final IBinder readStrongBinder = data.readStrongBinder();
            final Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.ensureFullyRead(data);
            // The cast assumes this stub is always a ClientCallbacks. Its client field is nulled
            // after use, so a second post-init call for the same request fails the non-null check.
            final ClientCallbacks clientCallbacks = (ClientCallbacks) this;
            Checks.requireNonNull(clientCallbacks.client, "onPostInitComplete can be called only once per call to getRemoteService");
            clientCallbacks.client.onPostInit(readInt, readStrongBinder, bundle, clientCallbacks.connectionId);
            clientCallbacks.client = null;
        } else if (code == 2) {
            // The arguments are still read so the parcel is consumed, but the callback has no
            // effect beyond logging.
            data.readInt();
            final Bundle bundle2 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ParcelHelper.ensureFullyRead(data);
            Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
        } else if (code != 3) {
            return false;
        } else {
            final int readInt2 = data.readInt();
            final IBinder readStrongBinder2 = data.readStrongBinder();
            final zzk connectionInfo = (zzk) ParcelHelper.readParcelable(data, zzk.CREATOR);
            ParcelHelper.ensureFullyRead(data);
            final ClientCallbacks clientCallbacks2 = (ClientCallbacks) this;
            GmsClient gmsClient = clientCallbacks2.client;
            Checks.requireNonNull(gmsClient, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
            Checks.checkNotNull(connectionInfo);
            // The connection info is stored on the client before onPostInit runs, so code reached
            // from onPostInit can already read it.
            gmsClient.connectionInfo = connectionInfo;
            if (gmsClient.usesTelemetry()) {
                ConnectionTelemetryConfiguration telemetryConfiguration = connectionInfo.d;
                // A missing telemetry configuration passes null, which makes RootTelemetryManager
                // reset to its all-zero default.
                RootTelemetryManager.getInstance().setConfig(telemetryConfiguration == null ? null : telemetryConfiguration.a);
            }
            // Unlike code 1, the bundle given to onPostInit comes from the connection info rather
            // than from its own parcel field.
            final Bundle bundle3 = connectionInfo.a;
            Checks.requireNonNull(clientCallbacks2.client, "onPostInitComplete can be called only once per call to getRemoteService");
            clientCallbacks2.client.onPostInit(readInt2, readStrongBinder2, bundle3, clientCallbacks2.connectionId);
            clientCallbacks2.client = null;
        }
        // Only the three handled codes reach this line; the reply carries nothing but the
        // no-exception marker.
        reply.writeNoException();
        return true;
    }
}
