/*
 * Adapter that builds and field-injects BelnozaInstanceIDListenerService for the Dagger object
 * graph. attach requests a Lazy FcmService binding and a members binding for
 * FirebaseInstanceIdService, and both must be set before get or injectMembers run. injectMembers
 * fills the fcm field and then lets the supertype binding inject the inherited members of the same
 * object.
 */
package de.belnoza.belnoza;

import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.fcm.FcmService;

import java.util.Set;

/**
 * A {@code Binder<BelnozaInstanceIDListenerService>} implementation which satisfies
 * dependencies of instances of {@link de.belnoza.belnoza.BelnozaInstanceIDListenerService}, as well
 * as injecting the fields of those instances which are annotated with
 * {@link javax.inject.Inject @Inject}.
 * @see de.belnoza.belnoza.BelnozaInstanceIDListenerService
 */
public final class BelnozaInstanceIDListenerService$$InjectAdapter extends Binding<BelnozaInstanceIDListenerService> {
  private Binding<Lazy<FcmService>> fcm;
  /**
   * This is a members binding only: the superclass part is injected into an existing object and is
   * never constructed by this adapter.
   */
  private Binding<FirebaseInstanceIdService> supertype;

  public BelnozaInstanceIDListenerService$$InjectAdapter() {
    super("de.belnoza.belnoza.BelnozaInstanceIDListenerService", "members/de.belnoza.belnoza.BelnozaInstanceIDListenerService", false, BelnozaInstanceIDListenerService.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    fcm = (Binding<Lazy<FcmService>>) linker.requestBinding("dagger.Lazy<de.belnoza.fcm.FcmService>", BelnozaInstanceIDListenerService.class, getClass().getClassLoader());
    supertype = (Binding<FirebaseInstanceIdService>) linker.requestBinding("members/com.google.firebase.iid.FirebaseInstanceIdService", BelnozaInstanceIDListenerService.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(
      Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings are members-injection dependencies; nothing is needed to construct the service
    // itself.
    injectMembersBindings.add(fcm);
    injectMembersBindings.add(supertype);
  }

  @Override public BelnozaInstanceIDListenerService get() {
    BelnozaInstanceIDListenerService result = new BelnozaInstanceIDListenerService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BelnozaInstanceIDListenerService object) {
    object.fcm = fcm.get();
    // This runs after the service's own field is set, so the supertype always injects last.
    supertype.injectMembers(object);
  }

}
