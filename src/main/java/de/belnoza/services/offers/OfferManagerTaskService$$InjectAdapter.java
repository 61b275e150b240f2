/*
 * Lets the Dagger object graph both create and inject OfferManagerTaskService: attach resolves the
 * OfferManager binding and the members binding of GcmTaskService, getDependencies reports both as
 * members-injection dependencies, get builds an instance with the no-argument constructor and
 * injects it, and injectMembers fills the OfferManager field before delegating to the superclass
 * binding.
 */
package de.belnoza.services.offers;

import com.google.android.gms.gcm.GcmTaskService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OfferManagerTaskService$$InjectAdapter extends Binding<OfferManagerTaskService>
                                                          implements MembersInjector<OfferManagerTaskService>, Provider<OfferManagerTaskService> {
  private Binding<OfferManager> offerManager;
  private Binding<GcmTaskService> supertype;

  public OfferManagerTaskService$$InjectAdapter() {
    // Both a provide key and a members key are registered, matching the Provider role of get()
    // alongside members injection.
    super("de.belnoza.services.offers.OfferManagerTaskService", "members/de.belnoza.services.offers.OfferManagerTaskService", false, de.belnoza.services.offers.OfferManagerTaskService.class);
  }

  @Override public void attach(Linker linker) {
    offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", de.belnoza.services.offers.OfferManagerTaskService.class, getClass().getClassLoader());
    supertype = (Binding<GcmTaskService>) linker.requestBinding("members/com.google.android.gms.gcm.GcmTaskService", de.belnoza.services.offers.OfferManagerTaskService.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(supertype);
  }

  @Override public de.belnoza.services.offers.OfferManagerTaskService get() {
    de.belnoza.services.offers.OfferManagerTaskService result = new de.belnoza.services.offers.OfferManagerTaskService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(de.belnoza.services.offers.OfferManagerTaskService object) {
    object.offerManager = offerManager.get();
    // Delegating to the supertype binding injects any fields declared in GcmTaskService.
    supertype.injectMembers(object);
  }

}
