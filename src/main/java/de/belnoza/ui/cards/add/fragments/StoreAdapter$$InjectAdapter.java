/*
 * Injects the dependencies of a StoreAdapter into an instance that already exists, working through
 * Dagger's linker. attach must run first: it resolves each dependency by its string key into a
 * Binding field. getDependencies then reports those bindings so the graph can link and check them,
 * and injectMembers copies each binding's current value into the adapter's field of the same name.
 * Three dependencies are requested as Lazy, so the adapter receives a wrapper and the service
 * itself is produced only when that wrapper's get is called.
 */
package de.belnoza.ui.cards.add.fragments;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.signup.SignupService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.services.top_providers.TopProvidersService;

import java.util.Set;

public final class StoreAdapter$$InjectAdapter extends Binding<StoreAdapter> implements MembersInjector<StoreAdapter> {
  private Binding<StoreLogoService> storeLogoService;
  private Binding<StoreManager> storeManager;
  private Binding<SignupService> signupService;
  /**
   * Keyed as dagger.Lazy of OfferManager, so the value handed to the adapter is the Lazy wrapper
   * rather than the manager; the same holds for analytics and offerStateService.
   */
  private Binding<Lazy<OfferManager>> offerManager;
  private Binding<Lazy<Analytics>> analytics;
  private Binding<StoreCardManager> cardManager;
  private Binding<ImageLoader> imageLoader;
  private Binding<TopProvidersService> topProviders;
  private Binding<Lazy<OfferStateService>> offerStateService;
  /**
   * Named after the adapter field it fills; the key requested for it in attach is RegionService.
   */
  private Binding<RegionService> locationPrefsHelper;
  private Binding<ABOracle> oracle;

  public StoreAdapter$$InjectAdapter() {
    // There is no provide key (null) and only a members key, so this binding fills fields on
    // instances the adapter's own constructor created and never constructs one; the false flag
    // marks it as not a singleton.
    super(null, "members/de.belnoza.ui.cards.add.fragments.StoreAdapter", false, de.belnoza.ui.cards.add.fragments.StoreAdapter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key string must match, character for character, the key under which the type is bound,
    // or linking fails with StoreAdapter named as the requiring class; the adapter's class loader
    // is passed so the type can be resolved.
    storeLogoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    signupService = (Binding<SignupService>) linker.requestBinding("de.belnoza.services.signup.SignupService", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    cardManager = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("de.belnoza.services.image_loader.ImageLoader", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    topProviders = (Binding<TopProvidersService>) linker.requestBinding("de.belnoza.services.top_providers.TopProvidersService", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    offerStateService = (Binding<Lazy<OfferStateService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.state.OfferStateService>", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    locationPrefsHelper = (Binding<RegionService>) linker.requestBinding("de.belnoza.services.regions.RegionService", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
    oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", de.belnoza.ui.cards.add.fragments.StoreAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set and none into getBindings, since
    // nothing is passed to a constructor.
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(signupService);
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(cardManager);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(topProviders);
    injectMembersBindings.add(offerStateService);
    injectMembersBindings.add(locationPrefsHelper);
    injectMembersBindings.add(oracle);
  }

  @Override
  public void injectMembers(StoreAdapter object) {
    // Each get returns whatever the linked binding supplies at this moment; if attach has not run,
    // the Binding fields are still null and this throws NullPointerException.
    object.storeLogoService = storeLogoService.get();
    object.storeManager = storeManager.get();
    object.signupService = signupService.get();
    object.offerManager = offerManager.get();
    object.analytics = analytics.get();
    object.cardManager = cardManager.get();
    object.imageLoader = imageLoader.get();
    object.topProviders = topProviders.get();
    object.offerStateService = offerStateService.get();
    object.locationPrefsHelper = locationPrefsHelper.get();
    object.oracle = oracle.get();
  }
}
