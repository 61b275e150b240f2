/*
 * Binder interface with three remote calls: binding a service with a request and a wrapped object,
 * asking whether the service is enabled, and querying features for a request.
 */
package app.util6;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import wrapper.ObjectWrapper;

public interface ConfigService extends IInterface {
    boolean bindService(zzs request, ObjectWrapper wrapper) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    zzq queryFeatures(zzo request) throws RemoteException;
}
