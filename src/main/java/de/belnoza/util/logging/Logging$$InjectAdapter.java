/*
 * Injects the four @Inject fields of Logging for the Dagger 1 object graph. attach looks up each
 * field's binding by its type key, getDependencies reports them as members-injection dependencies,
 * and injectMembers copies each binding's instance onto a Logging object. attach must run before
 * the other two, because the binding fields stay null until then.
 */
package de.belnoza.util.logging;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

// Injection adapter for Logging. This adapter injects only
// those fields that are annotated with @Inject.
public final class Logging$$InjectAdapter extends Binding<Logging>
    implements MembersInjector<Logging> {

  private Binding<FlurryHelper> flurryHelper;
  private Binding<OfferManager> offerManager;
  private Binding<StoreManager> storeManager;
  private Binding<StoreLogoService> storeLogoService;

  public Logging$$InjectAdapter() {
    // A null provide key means this binding only injects members and never creates Logging; false
    // marks it as not a singleton.
    super(null, "members/de.belnoza.util.logging.Logging", false, Logging.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Logging.class is recorded as the requester of each binding.
    flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", Logging.class, getClass().getClassLoader());
    offerManager = (Binding<OfferManager>) linker.requestBinding("de.belnoza.services.offers.OfferManager", Logging.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", Logging.class, getClass().getClassLoader());
    storeLogoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", Logging.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(storeLogoService);
  }

  @Override
  public void injectMembers(Logging object) {
    // This works only because Logging's fields are package-private and both classes share a
    // package.
    object.flurryHelper = flurryHelper.get();
    object.offerManager = offerManager.get();
    object.storeManager = storeManager.get();
    object.storeLogoService = storeLogoService.get();
  }

}
