/*
 * Dagger 1 binding that builds OfferListFragment objects and fills their injected fields. attach
 * must run first: it asks the Linker for one binding per dependency, keyed by the exact type
 * string, and keeps each in a field below. getDependencies reports all of them as
 * members-injection dependencies. get constructs a fragment with the no-argument constructor, and
 * injectMembers copies a value from each stored binding into the matching fragment field before
 * handing the object to the BaseFragment members binding.
 */
package de.belnoza.ui.main.fragments;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.logging.Logger;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.offers.state.OfferStateService;
import de.belnoza.services.pictures.LogoService;
import de.belnoza.services.state.StateService;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

/**
 * Binding that creates {@link OfferListFragment} instances and injects their fields.
 */
@SuppressWarnings("all")
public final class OfferListFragment$$InjectAdapter extends Binding<OfferListFragment> {

  /**
   * Each field holds the binding that attach resolved for one dependency. They stay null until
   * attach has run, so calling get or injectMembers earlier fails with a NullPointerException.
   */
  private Binding<Lazy<Analytics>> analytics;
  private Binding<Lazy<OfferManager>> offerManager;
  private Binding<Lazy<AppStateManager>> appStateManager;
  private Binding<Lazy<StoreCardService>> storeCardService;
  private Binding<Lazy<ImageLoader>> imageLoader;
  private Binding<Lazy<StateService>> stateService;
  private Binding<Lazy<ABOracle>> oracle;
  private Binding<Lazy<OfferStateService>> offerStateService;
  private Binding<Lazy<LogoService>> storeLogoService;
  private Binding<Lazy<ActionHintService>> actionHintService;
  private Binding<Lazy<StoreManager>> storeManager;
  /**
   * Unlike the fields above, lg's key has no Lazy wrapper, so injectMembers assigns the resolved
   * value itself rather than a deferred handle.
   */
  private Binding<Logger> lg;
  /**
   * Superclass members binding; in this code it is used only to inject the fields BaseFragment
   * declares, never to create objects.
   */
  private Binding<BaseFragment> supertype;

  /**
   * The first key is the provide key and the second the members key. false marks the binding as
   * not a singleton, so every get call builds a new fragment, and the class is recorded as the
   * requirer.
   */
  public OfferListFragment$$InjectAdapter() {
    super("de.belnoza.ui.main.fragments.OfferListFragment", "members/de.belnoza.ui.main.fragments.OfferListFragment", false, de.belnoza.ui.main.fragments.OfferListFragment.class);
  }

  /**
   * Every dependency is resolved by its key string, and these strings must match the field types
   * in OfferListFragment exactly, package names included. Moving or renaming one of those classes
   * without changing its string here leaves the Linker unable to match it.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    analytics = (Binding<Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    offerManager = (Binding<Lazy<OfferManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.OfferManager>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    appStateManager = (Binding<Lazy<AppStateManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.appstate.AppStateManager>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    storeCardService = (Binding<Lazy<StoreCardService>>) linker.requestBinding("dagger.Lazy<de.belnoza.db.StoreCardService>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    imageLoader = (Binding<Lazy<ImageLoader>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.image_loader.ImageLoader>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    stateService = (Binding<Lazy<StateService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.state.StateService>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    oracle = (Binding<Lazy<ABOracle>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.abtesting.ABOracle>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    offerStateService = (Binding<Lazy<OfferStateService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.offers.state.OfferStateService>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    storeLogoService = (Binding<Lazy<LogoService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.pictures.LogoService>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    actionHintService = (Binding<Lazy<ActionHintService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.action_hint.ActionHintService>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    storeManager = (Binding<Lazy<StoreManager>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.stores.StoreManager>", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    lg = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader());
    // The members/ prefix asks for BaseFragment's members binding rather than a provider, so
    // inherited fields are injected along with this class's own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", de.belnoza.ui.main.fragments.OfferListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Every binding goes into the members-injection set and none into the get set, because get uses
   * the no-argument constructor and all values arrive through fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(offerManager);
    injectMembersBindings.add(appStateManager);
    injectMembersBindings.add(storeCardService);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(stateService);
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(offerStateService);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(actionHintService);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(lg);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects before returning, so a fragment handed out by this binding already has its injected
   * fields set.
   */
  @Override
  public de.belnoza.ui.main.fragments.OfferListFragment get() {
    de.belnoza.ui.main.fragments.OfferListFragment result = new de.belnoza.ui.main.fragments.OfferListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Lazy fields receive handles whose services are obtained only when the fragment first calls get
   * on them. The superclass binding runs last, after all of this class's fields are assigned.
   */
  @Override
  public void injectMembers(de.belnoza.ui.main.fragments.OfferListFragment object) {
    object.analytics = analytics.get();
    object.offerManager = offerManager.get();
    object.appStateManager = appStateManager.get();
    object.storeCardService = storeCardService.get();
    object.imageLoader = imageLoader.get();
    object.stateService = stateService.get();
    object.oracle = oracle.get();
    object.offerStateService = offerStateService.get();
    object.storeLogoService = storeLogoService.get();
    object.actionHintService = actionHintService.get();
    object.storeManager = storeManager.get();
    object.lg = lg.get();
    supertype.injectMembers(object);
  }

}
