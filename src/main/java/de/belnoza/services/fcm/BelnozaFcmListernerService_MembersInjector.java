/*
 * Stores four providers at construction. injectMembers then assigns the service's package-private
 * fields from them: handler and notificationService get Lazy wrappers that the service resolves
 * with get() when it uses them, while eventBus and logger are fetched from their providers during
 * injection itself. The static inject methods set one field each in the same way, for callers that
 * hold only a single provider.
 */
package de.belnoza.services.fcm;

import de.greenrobot.event.EventBus;
import de.belnoza.common.util.Logger;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.stimulus.ExternalStimulusService;

import unnamed.Lazies;
import unnamed.MembersInjector;
import unnamed.Provider;

/**
 * Fills the four injectable fields of BelnozaFcmListernerService from their providers.
 */
public final class BelnozaFcmListernerService_MembersInjector implements MembersInjector<BelnozaFcmListernerService> {
  private final Provider<ExternalStimulusService> handlerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Logger> loggerProvider;

  public BelnozaFcmListernerService_MembersInjector(Provider<ExternalStimulusService> handlerProvider, Provider<NotificationService> notificationServiceProvider, Provider<EventBus> eventBusProvider, Provider<Logger> loggerProvider) {  
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider is stored and fails later, at injection or at first use.
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert notificationServiceProvider != null;
    this.notificationServiceProvider = notificationServiceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert loggerProvider != null;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<BelnozaFcmListernerService> create(Provider<ExternalStimulusService> handlerProvider, Provider<NotificationService> notificationServiceProvider, Provider<EventBus> eventBusProvider, Provider<Logger> loggerProvider) {  
      return new BelnozaFcmListernerService_MembersInjector(handlerProvider, notificationServiceProvider, eventBusProvider, loggerProvider);
  }

  @Override
  public void injectMembers(BelnozaFcmListernerService instance) {  
    // A null instance fails fast with a message instead of a bare dereference on the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.handler = Lazies.lazy(handlerProvider);
    instance.notificationService = Lazies.lazy(notificationServiceProvider);
    // Unlike the two Lazy fields, these providers are called once per injection, and the service
    // keeps whatever instances they returned.
    instance.eventBus = eventBusProvider.get();
    instance.logger = loggerProvider.get();
  }

  public static void injectHandler(BelnozaFcmListernerService instance, Provider<ExternalStimulusService> handlerProvider) {  
    instance.handler = Lazies.lazy(handlerProvider);
  }

  public static void injectNotificationService(BelnozaFcmListernerService instance, Provider<NotificationService> notificationServiceProvider) {  
    instance.notificationService = Lazies.lazy(notificationServiceProvider);
  }

  public static void injectEventBus(BelnozaFcmListernerService instance, Provider<EventBus> eventBusProvider) {  
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectLogger(BelnozaFcmListernerService instance, Provider<Logger> loggerProvider) {  
    instance.logger = loggerProvider.get();
  }
}
