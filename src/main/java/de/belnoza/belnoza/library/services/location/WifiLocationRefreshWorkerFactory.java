/*
 * Supplies WifiLocationRefreshWorker instances for WifiLocationRefreshWorker.WorkerFactory,
 * handing over the given context and WorkerParameters plus a location service.
 */
package de.belnoza.belnoza.library.services.location;

import location.WifiLocationDependencies;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class WifiLocationRefreshWorkerFactory implements WifiLocationRefreshWorker.WorkerFactory {
  public final WifiLocationDependencies dependenciesProvider;

  public WifiLocationRefreshWorkerFactory(
      WifiLocationDependencies dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public final WifiLocationRefreshWorker create(Context context, WorkerParameters params) {
    // The location service is taken from its provider at creation time, so each new worker reads
    // it afresh rather than sharing one fetched when the factory was built.
    return new WifiLocationRefreshWorker(context, params, dependenciesProvider.locationService.get());
  }
}
