/*
 * Fills the logger and location service fields of a LocationSetupTaskService from providers.
 * injectMembers sets both and rejects a null instance with a NullPointerException, while the
 * static inject methods set one field each and skip that check.
 */
package de.belnoza.services.location;

import de.belnoza.common.util.Logger;

import unnamed.MembersInjector;
import unnamed.Provider2;

public final class LocationSetupTaskService_MembersInjector implements MembersInjector<LocationSetupTaskService> {
  private final Provider2<Logger> lgProvider;

  private final Provider2<LocationService> locationServiceProvider;

  /**
   * The asserts catch null providers only when assertions are enabled; otherwise the failure shows
   * up later, in injectMembers.
   */
  public LocationSetupTaskService_MembersInjector(Provider2<Logger> lgProvider,
      Provider2<LocationService> locationServiceProvider) {  
    assert lgProvider != null;
    this.lgProvider = lgProvider;
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
  }

  public static MembersInjector<LocationSetupTaskService> create(Provider2<Logger> lgProvider,
      Provider2<LocationService> locationServiceProvider) {  
    return new LocationSetupTaskService_MembersInjector(lgProvider, locationServiceProvider);
  }

  @Override
  public void injectMembers(LocationSetupTaskService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values come from the providers at injection time, not at construction, so repeated
    // injections may receive different objects if the providers create new ones.
    instance.lg = lgProvider.get();
    instance.locationService = locationServiceProvider.get();
  }

  public static void injectLg(LocationSetupTaskService instance, Provider2<Logger> lgProvider) {  
    instance.lg = lgProvider.get();
  }

  public static void injectLocationService(LocationSetupTaskService instance, Provider2<LocationService> locationServiceProvider) {  
    instance.locationService = locationServiceProvider.get();
  }
}
