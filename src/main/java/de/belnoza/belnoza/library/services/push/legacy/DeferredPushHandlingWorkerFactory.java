/*
 * Makes DeferredPushHandlingWorker instances from a context and WorkerParameters, adding a push
 * message handler and a Gson instance from the held PushDependencies.
 */
package de.belnoza.belnoza.library.services.push.legacy;

import android.content.Context;

import androidx.work.WorkerParameters;

import logo.PushDependencies;

public final class DeferredPushHandlingWorkerFactory implements DeferredPushHandlingWorker.Factory {
  public final PushDependencies dependenciesProvider;

  public DeferredPushHandlingWorkerFactory(PushDependencies dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final DeferredPushHandlingWorker create(Context context, WorkerParameters params) {
    // Both providers are read here on each call, handler before Gson, matching the worker
    // constructor's parameter order.
    return new DeferredPushHandlingWorker(
        context, params,
        dependenciesProvider.pushMessageHandler.get(),
        dependenciesProvider.gson.get());
  }
}
