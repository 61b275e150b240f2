/*
 * Binder interface for a remote object: remote equality, hash code, getting and setting a tag, and
 * removal, each able to fail with RemoteException.
 */
package ixradex;

import android.os.IInterface;
import android.os.RemoteException;
import wrapper.ApiKey;
import wrapper.JobStateValue;

public interface IxraDex extends IInterface {

    boolean equalsRemote(IxraDex other) throws RemoteException;

    void setTag(JobStateValue tag) throws RemoteException;

    ApiKey getTag() throws RemoteException;

    int getHashCode() throws RemoteException;

    void remove() throws RemoteException;
}
