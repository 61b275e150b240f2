/*
 * Android service that returns a LocalBinder from onBind, clears the CardManager singleton in
 * onUnbind before calling the parent, and supplies a new EntryPointService as its interface object
 * from createInterface.
 */
package com.cysafen.cbp.application;

import core.CardManager;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class ServiceEntryPoint extends BaseService {

    public final IBinder binder = new LocalBinder();

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        CardManager.getInstance().clear();
        return super.onUnbind(intent);
    }

    @Override
    @Deprecated
    public final IInterface createInterface() {
        return new EntryPointService();
    }

    public final class LocalBinder extends Binder {
    }
}
