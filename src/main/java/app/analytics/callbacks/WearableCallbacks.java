/*
 * Declares the five callbacks that WearableStub.m dispatches to: codes 11, 6, 3, 9 and 5 reach
 * onSuccess, onDataItemChanged, onChannelEvent, onStatusWithInt and onDataHolder, each after its
 * argument is unparcelled.
 */
package app.analytics.callbacks;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.internal.zzdl;
import com.google.android.gms.wearable.internal.zzep;
import com.google.android.gms.wearable.internal.zzgu;

public interface WearableCallbacks extends IInterface {

    void onSuccess() throws RemoteException;

    void onDataItemChanged(zzdl data) throws RemoteException;

    void onChannelEvent(zzgu event) throws RemoteException;

    void onStatusWithInt(zzep status) throws RemoteException;

    void onDataHolder(DataHolder holder) throws RemoteException;
}
