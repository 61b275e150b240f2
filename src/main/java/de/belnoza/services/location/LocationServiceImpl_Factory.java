/*
 * Builds LocationServiceImpl from four dependency holders: PermissionService, IpLocationProvider,
 * GpsLocationProvider and LocationStorage. create stores the holders in a factory, and each get
 * resolves them through provideInstance into a new service. newLocationServiceImpl skips the
 * holders and takes objects that are already resolved.
 */
package de.belnoza.services.location;

import de.belnoza.services.location.gps_location.GpsLocationProvider;
import de.belnoza.services.location.persistence.LocationStorage;
import de.belnoza.services.location.wifi_location.IpLocationProvider;
import de.belnoza.services.permissions.PermissionService;

import unnamed.avx;
import unnamed.bkl;

public final class LocationServiceImpl_Factory
    implements avx<LocationServiceImpl> {


  /**
   * The holders are kept unresolved, so their get methods are called again for every service that
   * is built.
   */
  private final bkl<PermissionService> permissionServiceProvider;
  private final bkl<IpLocationProvider> ipLocationProvider;
  private final bkl<GpsLocationProvider> gpsLocationProvider;
  private final bkl<LocationStorage> locationStorageProvider;

  public LocationServiceImpl_Factory(
      bkl<PermissionService> permissionServiceProvider,
      bkl<IpLocationProvider> ipLocationProvider,
      bkl<GpsLocationProvider> gpsLocationProvider,
      bkl<LocationStorage> locationStorageProvider) {
    this.permissionServiceProvider = permissionServiceProvider;
    this.ipLocationProvider = ipLocationProvider;
    this.gpsLocationProvider = gpsLocationProvider;
    this.locationStorageProvider = locationStorageProvider;
  }

  @Override
  public LocationServiceImpl get() {
    // Makes a new LocationServiceImpl on every call; this factory caches nothing.
    return provideInstance(
        permissionServiceProvider,
        ipLocationProvider,
        gpsLocationProvider,
        locationStorageProvider);
  }

  public static LocationServiceImpl provideInstance(
      bkl<PermissionService> permissionServiceProvider,
      bkl<IpLocationProvider> ipLocationProvider,
      bkl<GpsLocationProvider> gpsLocationProvider,
      bkl<LocationStorage> locationStorageProvider) {
    // The holders are resolved in argument order (permission, IP, GPS, storage) just before the
    // constructor is called.
    return new LocationServiceImpl(
        permissionServiceProvider.get(),
        ipLocationProvider.get(),
        gpsLocationProvider.get(),
        locationStorageProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the shared instance used for
   * LiveValidationServiceImpl.
   */
  public static LocationServiceImpl_Factory create(
      bkl<PermissionService> permissionServiceProvider,
      bkl<IpLocationProvider> ipLocationProvider,
      bkl<GpsLocationProvider> gpsLocationProvider,
      bkl<LocationStorage> locationStorageProvider) {
    return new LocationServiceImpl_Factory(
        permissionServiceProvider, ipLocationProvider, gpsLocationProvider, locationStorageProvider);
  }


  public static LocationServiceImpl newLocationServiceImpl(
      PermissionService permissionService,
      IpLocationProvider ipLocationProvider,
      GpsLocationProvider gpsLocationProvider,
      LocationStorage locationStorage) {
    return new LocationServiceImpl(permissionService, ipLocationProvider, gpsLocationProvider, locationStorage);
  }
}
