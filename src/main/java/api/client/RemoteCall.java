/*
 * Remote operation that runs against a client and completes the given completion source.
 */
package api.client;

import android.os.RemoteException;

public interface RemoteCall<T, U> {

    void accept(wb.a_2.e_2 client, dd.i_2 completionSource) throws RemoteException;
}
