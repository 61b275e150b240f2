package de.belnoza.ui.cards.modify;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.image_loader.ImageLoader;
import de.belnoza.services.live_validation.LiveValidationService;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewrites.RewriteEngine;
import de.belnoza.services.stores.StoreManager;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} of injectable members.
 * @generated
 */
public final class ModifyCardFragment$$InjectAdapter extends Binding<ModifyCardFragment>
  implements MembersInjector<ModifyCardFragment>, Provider<ModifyCardFragment> {
  private Binding<ABOracle> oracle;
  private Binding<StoreLogoService> storeLogoService;
  private Binding<StoreManager> sm;
  private Binding<StoreCardManager> scm;
  private Binding<StoreManager> storeManager;
  private Binding<dagger.Lazy<CardValidator>> cardValidator;
  private Binding<dagger.Lazy<RewriteEngine>> rwe;
  private Binding<ModifyCardStateKeeper> state;
  private Binding<dagger.Lazy<Analytics>> analytics;
  private Binding<dagger.Lazy<LiveValidationService>> liveValidationService;
  private Binding<RegionService> locationPrefsHelper;
  private Binding<dagger.Lazy<ImageLoader>> imgLoader;
  private Binding<BaseFragment> supertype;

  public ModifyCardFragment$$InjectAdapter() {
    super("de.belnoza.ui.cards.modify.ModifyCardFragment", "members/de.belnoza.ui.cards.modify.ModifyCardFragment", false, ModifyCardFragment.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", ModifyCardFragment.class, getClass().getClassLoader());
    storeLogoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", ModifyCardFragment.class, getClass().getClassLoader());
    sm = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", ModifyCardFragment.class, getClass().getClassLoader());
    scm = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", ModifyCardFragment.class, getClass().getClassLoader());
    storeManager = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", ModifyCardFragment.class, getClass().getClassLoader());
    cardValidator = (Binding<dagger.Lazy<CardValidator>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.card_validator.CardValidator>", ModifyCardFragment.class, getClass().getClassLoader());
    rwe = (Binding<dagger.Lazy<RewriteEngine>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.rewrites.RewriteEngine>", ModifyCardFragment.class, getClass().getClassLoader());
    state = (Binding<ModifyCardStateKeeper>) linker.requestBinding("de.belnoza.ui.cards.modify.ModifyCardStateKeeper", ModifyCardFragment.class, getClass().getClassLoader());
    analytics = (Binding<dagger.Lazy<Analytics>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.analytics.Analytics>", ModifyCardFragment.class, getClass().getClassLoader());
    liveValidationService = (Binding<dagger.Lazy<LiveValidationService>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.live_validation.LiveValidationService>", ModifyCardFragment.class, getClass().getClassLoader());
    locationPrefsHelper = (Binding<RegionService>) linker.requestBinding("de.belnoza.services.regions.RegionService", ModifyCardFragment.class, getClass().getClassLoader());
    imgLoader = (Binding<dagger.Lazy<ImageLoader>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.image_loader.ImageLoader>", ModifyCardFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", ModifyCardFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   *
   * @param getBindings A non-null {@code Set} to which getter bindings may be added.
   * @param injectMembersBindings A non-null {@code Set} to which injectable
   *     members' bindings are added.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(sm);
    injectMembersBindings.add(scm);
    injectMembersBindings.add(storeManager);
    injectMembersBindings.add(cardValidator);
    injectMembersBindings.add(rwe);
    injectMembersBindings.add(state);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(liveValidationService);
    injectMembersBindings.add(locationPrefsHelper);
    injectMembersBindings.add(imgLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ModifyCardFragment get() {
    ModifyCardFragment result = new ModifyCardFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModifyCardFragment object) {
    object.oracle = oracle.get();
    object.storeLogoService = storeLogoService.get();
    object.sm = sm.get();
    object.scm = scm.get();
    object.storeManager = storeManager.get();
    object.cardValidator = cardValidator.get();
    object.rwe = rwe.get();
    object.state = state.get();
    object.analytics = analytics.get();
    object.liveValidationService = liveValidationService.get();
    object.locationPrefsHelper = locationPrefsHelper.get();
    object.imgLoader = imgLoader.get();
    supertype.injectMembers(object);
  }

}
