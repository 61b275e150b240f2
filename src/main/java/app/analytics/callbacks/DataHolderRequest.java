/*
 * Asks the service for a DataHolder. execute puts a DataHolderCallback into the parcel from a1()
 * and passes that parcel with the number 8 to m. The callback delivers its DataHolderResult back
 * to this request. On failure, createFailedResult still returns a DataHolderResult, so callers see
 * one result type either way.
 */
package app.analytics.callbacks;

import android.os.Parcel;
import android.os.RemoteException;

import api.base.ApiResult;
import api.base.ApiSpec;
import api.client.ApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import wearableapi.DataHolderResult;

public final class DataHolderRequest extends ApiCallBase {
    @Override
    public final void execute(ApiSpec.Connection clnt)
            throws RemoteException {
        // Both casts require the connection to be a WearableClient whose service is an ApiCall.
        // Anything else throws ClassCastException.
        ApiCall messageClient = (ApiCall)((WearableClient)clnt).getService();
        // This request is the callback's sink, so the result built in onDataHolder comes back
        // here.
        DataHolderCallback callback = new DataHolderCallback(this);
        Parcel data = messageClient.a1();
        int writeFlags = com.google.android.gms.internal.wearable.n0_2.a;
        // writeStrongBinder sends the callback as a live binder object that the other process can
        // call into.
        data.writeStrongBinder(callback);
        messageClient.m(8, data);
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        int i = status.a;
        DataHolder holder = new DataHolder(
                DataHolder.k,
                i);
        return new DataHolderResult(holder);
    }

    public DataHolderRequest(ApiClient clnt) {
        super(clnt);
    }
}
