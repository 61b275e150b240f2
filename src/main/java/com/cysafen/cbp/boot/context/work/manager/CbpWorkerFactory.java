package com.cysafen.cbp.boot.context.work.manager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

/**
 * Steps in only for class names that do not resolve to a ListenableWorker subclass.
 */
public class CbpWorkerFactory extends WorkerFactory {

    @Override
    public ListenableWorker createWorker(final Context pAppContext, final String pWorkerClassName, final WorkerParameters pWorkerParameters) {
        try {
            // The class is loaded only to check its type and is not instantiated here.
            Class.forName(pWorkerClassName).asSubclass(ListenableWorker.class);
        } catch (final ClassNotFoundException | ClassCastException e) {
            // unknown or invalid worker class: hand back a worker that only fails
            return new EmptyFailingWorker(pAppContext, pWorkerParameters);
        }
        // null means use the default factory
        return null;
    }
}
