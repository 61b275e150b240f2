/*
 * Builds LocationStorageImpl from a wu holder and an aki holder. Each get resolves both, wu first,
 * through provideInstance and returns a new storage; newLocationStorageImpl takes both values
 * already resolved.
 */
package de.belnoza.services.location.persistence;

import unnamed.aki;
import unnamed.avx;
import unnamed.bkl;
import unnamed.wu;

public final class LocationStorageImpl_Factory implements avx<LocationStorageImpl> {


  private final bkl<wu> rxPrefsProvider;
  private final bkl<aki> gsonProvider;

  public LocationStorageImpl_Factory(
      bkl<wu> rxPrefsProvider,
      bkl<aki> gsonProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocationStorageImpl get() {
    return provideInstance(rxPrefsProvider, gsonProvider);
  }

  public static LocationStorageImpl provideInstance(
      bkl<wu> rxPrefsProvider,
      bkl<aki> gsonProvider) {
    // No storage instance is cached here; repeated get calls create separate LocationStorageImpl
    // objects.
    return new LocationStorageImpl(rxPrefsProvider.get(), gsonProvider.get());
  }

  public static LocationStorageImpl_Factory create(
      bkl<wu> rxPrefsProvider,
      bkl<aki> gsonProvider) {
    return new LocationStorageImpl_Factory(rxPrefsProvider, gsonProvider);
  }


  public static LocationStorageImpl newLocationStorageImpl(
      wu rxPrefs, aki gson) {
    return new LocationStorageImpl(rxPrefs, gson);
  }
}
