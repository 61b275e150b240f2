/*
 * Dagger binding that can both create EditCardFragment instances and fill their injected fields.
 * The Linker first calls attach, which resolves one binding per dependency by key. getDependencies
 * then reports those bindings to the graph, and get or injectMembers pulls a value from each
 * binding into the matching fragment field. The BaseFragment members binding runs last, so the
 * superclass fields are filled on the same object.
 */
package de.belnoza.ui.cards.add.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.banner.BannerManager;
import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides {@link EditCardFragment} and injects its members.
 */
public final class EditCardFragment$$InjectAdapter extends Binding<EditCardFragment> implements Provider<EditCardFragment>, MembersInjector<EditCardFragment> {
  /**
   * Each field holds the binding for one dependency and stays null until attach runs, so get and
   * injectMembers must only be called after linking.
   */
  private Binding<CardValidator> cValidator;
  private Binding<StoreManager> sm;
  private Binding<StoreCardManager> scm;
  private Binding<FlurryHelper> flurryHelper;
  private Binding<StoreLogoService> storeLogoService;
  private Binding<BannerManager> bannerManager;
  private Binding<BaseFragment> supertype;

  public EditCardFragment$$InjectAdapter() {
    // It is registered under both a provide key and a members/ key, so the graph can create
    // fragments or inject existing ones. The false marks it as not a singleton, so each get builds
    // a new fragment.
    super("de.belnoza.ui.cards.add.fragments.EditCardFragment", "members/de.belnoza.ui.cards.add.fragments.EditCardFragment", false, EditCardFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cValidator = (Binding<CardValidator>) linker.requestBinding("de.belnoza.services.card_validator.CardValidator", EditCardFragment.class, getClass().getClassLoader());
    sm = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", EditCardFragment.class, getClass().getClassLoader());
    scm = (Binding<StoreCardManager>) linker.requestBinding("de.belnoza.services.cards.StoreCardManager", EditCardFragment.class, getClass().getClassLoader());
    flurryHelper = (Binding<FlurryHelper>) linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", EditCardFragment.class, getClass().getClassLoader());
    storeLogoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", EditCardFragment.class, getClass().getClassLoader());
    bannerManager = (Binding<BannerManager>) linker.requestBinding("de.belnoza.services.banner.BannerManager", EditCardFragment.class, getClass().getClassLoader());
    // The superclass is requested only by its members/ key, so only BaseFragment's field injection
    // is used, never its construction. The false lets it have no injected fields of its own.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", EditCardFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the direct dependencies of the provided instance.
   *
   * @param getBindings unused here
   * @param injectMembersBindings receives the requested member bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings. getBindings stays empty because the no-arg
    // constructor needs nothing.
    injectMembersBindings.add(cValidator);
    injectMembersBindings.add(sm);
    injectMembersBindings.add(scm);
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(bannerManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public EditCardFragment get() {
    EditCardFragment result = new EditCardFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the {@literal @}{@code Inject} annotated fields in the given instance,
   * including those of its superclass.
   * @param object
   */
  @Override
  public void injectMembers(EditCardFragment object) {
    object.cValidator = cValidator.get();
    object.sm = sm.get();
    object.scm = scm.get();
    object.flurryHelper = flurryHelper.get();
    object.storeLogoService = storeLogoService.get();
    object.bannerManager = bannerManager.get();
    // Runs after the subclass fields are set and fills the fields declared in BaseFragment on the
    // same object.
    supertype.injectMembers(object);
  }

}
