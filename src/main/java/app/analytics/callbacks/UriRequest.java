/*
 * Sends a Uri and an int flags value to the service and expects an int back. execute writes an
 * IntResultCallback pointing at this request, then the Uri and flags, and passes the parcel with
 * the number 41 to m.
 */
package app.analytics.callbacks;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import api.base.ApiResult;
import api.base.ApiSpec;
import api.client.ApiClient;
import com.google.android.gms.common.api.Status;

public final class UriRequest extends ApiCallBase {
    public final Uri uri;
    public final int flags;

    public UriRequest(final ApiClient clnt, final Uri uri, final int flags) {
        super(clnt);
        this.uri = uri;
        this.flags = flags;
    }

    @Override
    public final void execute(ApiSpec.Connection clnt) throws
            RemoteException {
        ApiCall client = (ApiCall)((WearableClient)clnt).getService();
        IntResultCallback callback = new IntResultCallback(this);
        Parcel data = client.a1();
        int writeFlags = com.google.android.gms.internal.wearable.n0_2.a;
        data.writeStrongBinder(callback);
        // A leading 0 or 1 tells the reader whether Uri data follows, so a null uri is sent as a
        // lone 0.
        if (uri == null) {
            data.writeInt(0);
        }
        else {
            data.writeInt(1);
            uri.writeToParcel(data, 0);
        }
        // flags goes after the optional Uri, so the reader must handle the presence marker first.
        data.writeInt(flags);
        client.m(41, data);
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        // A failed call still yields an IntResult, holding value 0.
        return new IntResult(status, 0);
    }
}
