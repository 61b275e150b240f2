/*
 * Adapter that builds and field-injects BelnozaFcmListernerService for the Dagger object graph.
 * attach requests one binding per injected field plus a members binding for
 * FirebaseMessagingService. It must run before get or injectMembers, which read those stored
 * bindings. getDependencies lists all five as members-injection dependencies. injectMembers
 * assigns the service's own fields first and then hands the same object to the supertype binding,
 * so injectable members declared on the superclass are filled too.
 */
package de.belnoza.belnoza;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;
import de.belnoza.common.util.Logger;
import de.belnoza.services.notifications.NotificationHelper;
import de.belnoza.services.stimulus.ExternalStimulusService;

import java.util.Set;

/**
 * A {@code Binder<BelnozaFcmListernerService>} implementation which satisfies
 * dependencies of instances of {@link de.belnoza.belnoza.BelnozaFcmListernerService}, as well
 * as injecting the fields of those instances which are annotated with
 * {@link javax.inject.Inject @Inject}.
 * @see de.belnoza.belnoza.BelnozaFcmListernerService
 */
public final class BelnozaFcmListernerService$$InjectAdapter extends Binding<BelnozaFcmListernerService> {
  private Binding<Lazy<ExternalStimulusService>> handler;
  private Binding<Lazy<NotificationHelper>> notificationHelper;
  private Binding<Lazy<Logger>> logger;
  /**
   * Unlike the other three fields, the event bus is injected directly rather than through a Lazy,
   * so it is resolved at injection time.
   */
  private Binding<EventBus> eventBus;
  private Binding<FirebaseMessagingService> supertype;

  public BelnozaFcmListernerService$$InjectAdapter() {
    super("de.belnoza.belnoza.BelnozaFcmListernerService", "members/de.belnoza.belnoza.BelnozaFcmListernerService", false, BelnozaFcmListernerService.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    handler = (Binding<Lazy<ExternalStimulusService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stimulus.ExternalStimulusService>", BelnozaFcmListernerService.class, getClass().getClassLoader());
    notificationHelper = (Binding<Lazy<NotificationHelper>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.notifications.NotificationHelper>", BelnozaFcmListernerService.class, getClass().getClassLoader());
    logger = (Binding<Lazy<Logger>>) linker.requestBinding("dagger.Lazy<de.belnoza.common.util.Logger>", BelnozaFcmListernerService.class, getClass().getClassLoader());
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BelnozaFcmListernerService.class, getClass().getClassLoader());
    // Uses the superclass's members key, because this adapter only needs field injection of the
    // inherited part and never constructs a FirebaseMessagingService.
    supertype = (Binding<FirebaseMessagingService>) linker.requestBinding("members/com.google.firebase.messaging.FirebaseMessagingService", BelnozaFcmListernerService.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(handler);
    injectMembersBindings.add(notificationHelper);
    injectMembersBindings.add(logger);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(supertype);
  }

  @Override public BelnozaFcmListernerService get() {
    // The service is built with its no-argument constructor, so all of its dependencies arrive
    // through field injection.
    BelnozaFcmListernerService result = new BelnozaFcmListernerService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BelnozaFcmListernerService object) {
    object.handler = handler.get();
    object.notificationHelper = notificationHelper.get();
    object.logger = logger.get();
    object.eventBus = eventBus.get();
    // This runs after the subclass fields are set, so superclass injection always follows the
    // service's own.
    supertype.injectMembers(object);
  }

}
