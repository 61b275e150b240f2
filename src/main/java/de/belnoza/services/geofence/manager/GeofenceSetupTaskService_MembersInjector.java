/*
 * Fills the three injectable fields of a GeofenceSetupTaskService from providers. injectMembers
 * sets all three in one call and rejects a null instance with a descriptive NullPointerException;
 * the static inject methods each set a single field from a single provider and do no null check of
 * their own.
 */
package de.belnoza.services.geofence.manager;

import de.belnoza.common.util.Logger;
import de.belnoza.services.location.LocationService;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class GeofenceSetupTaskService_MembersInjector implements MembersInjector<GeofenceSetupTaskService> {
  private final Provider2<Logger> lgProvider;

  private final Provider2<GeofenceManager> geofenceManagerProvider;

  private final Provider2<LocationService> locationServiceProvider;

  /**
   * The asserts reject null providers only when assertions are enabled; otherwise a null provider
   * is stored and fails in injectMembers.
   */
  public GeofenceSetupTaskService_MembersInjector(Provider2<Logger> lgProvider,
      Provider2<GeofenceManager> geofenceManagerProvider,
      Provider2<LocationService> locationServiceProvider) {  
    assert lgProvider != null;
    this.lgProvider = lgProvider;
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
  }

  public static MembersInjector<GeofenceSetupTaskService> create(Provider2<Logger> lgProvider,
      Provider2<GeofenceManager> geofenceManagerProvider,
      Provider2<LocationService> locationServiceProvider) {  
    return new GeofenceSetupTaskService_MembersInjector(lgProvider, geofenceManagerProvider, locationServiceProvider);
  }

  @Override
  public void injectMembers(GeofenceSetupTaskService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are taken from the providers at injection time, so injecting the same instance twice
    // may give it different objects if the providers create new ones.
    instance.lg = lgProvider.get();
    instance.geofenceManager = geofenceManagerProvider.get();
    instance.locationService = locationServiceProvider.get();
  }

  /**
   * A null instance ends in a plain NullPointerException on the field assignment, not the message
   * injectMembers gives.
   */
  public static void injectLg(GeofenceSetupTaskService instance, Provider2<Logger> lgProvider) {  
    instance.lg = lgProvider.get();
  }

  public static void injectGeofenceManager(GeofenceSetupTaskService instance, Provider2<GeofenceManager> geofenceManagerProvider) {  
    instance.geofenceManager = geofenceManagerProvider.get();
  }

  public static void injectLocationService(GeofenceSetupTaskService instance, Provider2<LocationService> locationServiceProvider) {  
    instance.locationService = locationServiceProvider.get();
  }
}
