/*
 * Keeps a BelnozaComponent location service provider under the plain javax.inject type, so callers
 * can get a LocationService through get.
 */
package app.location.wifi;

import app.injection2.BelnozaComponent;

public final class WifiRefreshWorkerHolder {
  public final javax.inject.Provider<LocationService> refreshWorkerProvider;

  public WifiRefreshWorkerHolder(BelnozaComponent.LocationServiceProvider refreshWorkerProvider) {
    this.refreshWorkerProvider = refreshWorkerProvider;
  }
}
