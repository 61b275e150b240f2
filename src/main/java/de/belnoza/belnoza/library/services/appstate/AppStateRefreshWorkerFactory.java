/*
 * Builds an AppStateRefreshWorker for a given Android Context and WorkManager WorkerParameters. On
 * each create call it resolves the app state manager, gate, synced data store, event sink and
 * fence action handler provider from the stored dependencies.
 */
package de.belnoza.belnoza.library.services.appstate;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.fence.FenceActionHandlerProvider;
import app.state.AppStateManager;
import app.state.AppStateRefreshWorkerDependencies;
import app.sync.store.SyncedDataStore;
import app.tracking.EventSink;
import floodgate.Gate;

public final class AppStateRefreshWorkerFactory implements AppStateRefreshWorker.AppStateRefreshWorkerFactory {
  public final AppStateRefreshWorkerDependencies provider;

  public AppStateRefreshWorkerFactory(AppStateRefreshWorkerDependencies provider) {
    this.provider = provider;
  }

  @Override
  public final AppStateRefreshWorker create(Context context, WorkerParameters parameters) {
    AppStateRefreshWorkerDependencies dependencies = provider;
    AppStateManager appStateManager = dependencies.appStateManagerProvider.get();
    Gate gate = dependencies.gateProvider.get();
    SyncedDataStore syncedDataStore = dependencies.syncedDataStoreProvider.get();
    EventSink eventSink = dependencies.eventSinkProvider.get();
    FenceActionHandlerProvider fenceActionHandlerProvider = dependencies.fenceActionHandlerProviderProvider.get();
    // Context and parameters lead the argument list, ahead of the five resolved services, to match
    // the worker's constructor. Each call yields a new worker object.
    return new AppStateRefreshWorker(context, parameters, appStateManager, gate, syncedDataStore, eventSink, fenceActionHandlerProvider);
  }
}
