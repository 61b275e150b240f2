/*
 * Binder interface for requesting a remote service, passing the callbacks that receive the result
 * along with the request that describes it.
 */
package app.util6;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface ServiceBroker extends IInterface {
    void getService(ClientCallbacks clientCallbacks, GetServiceRequest getServiceRequest) throws RemoteException;
}
