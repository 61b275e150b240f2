/*
 * Sets the interactionHandler and lg fields of GeofenceIntentService, fetching each from its
 * provider at injection time. injectMembers rejects a null instance, while the static injectors
 * set one field each without that check.
 */
package de.belnoza.services.geofence;

import de.belnoza.common.util.Logger;
import de.belnoza.services.geofence.manager.FenceInteractionHandler;

import unnamed.MembersInjector;
import unnamed.Provider;

public final class GeofenceIntentService_MembersInjector implements MembersInjector<GeofenceIntentService> {
  private final Provider<FenceInteractionHandler> interactionHandlerProvider;

  private final Provider<Logger> lgProvider;

  public GeofenceIntentService_MembersInjector(Provider<FenceInteractionHandler> interactionHandlerProvider, Provider<Logger> lgProvider) {  
    assert interactionHandlerProvider != null;
    this.interactionHandlerProvider = interactionHandlerProvider;
    // Null checks on the providers run only with assertions enabled, so otherwise a null provider
    // fails on the first injection.
    assert lgProvider != null;
    this.lgProvider = lgProvider;
  }

  public static MembersInjector<GeofenceIntentService> create(Provider<FenceInteractionHandler> interactionHandlerProvider, Provider<Logger> lgProvider) {  
      return new GeofenceIntentService_MembersInjector(interactionHandlerProvider, lgProvider);
  }

  @Override
  public void injectMembers(GeofenceIntentService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are plain references, not Lazy, so each injection calls the providers once and
    // the service keeps those instances.
    instance.interactionHandler = interactionHandlerProvider.get();
    instance.lg = lgProvider.get();
  }

  public static void injectInteractionHandler(GeofenceIntentService instance, Provider<FenceInteractionHandler> interactionHandlerProvider) {  
    instance.interactionHandler = interactionHandlerProvider.get();
  }

  public static void injectLg(GeofenceIntentService instance, Provider<Logger> lgProvider) {  
    instance.lg = lgProvider.get();
  }
}
