/*
 * Supplies and fills CustomStoreFragment instances for the Dagger 1 object graph. The linker first
 * calls attach, which requests a binding for each of the four injected field types plus the
 * members binding of BaseFragment, and getDependencies then reports all five. get builds a
 * fragment with its no-argument constructor and passes it to injectMembers. That method copies one
 * instance from each field binding into the fragment, then lets the BaseFragment binding fill the
 * inherited fields.
 */
package de.belnoza.ui.cards.add.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.modify.ModifyCardStateKeeper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CustomStoreFragment>} implementation which injects the
 * dependencies of {@code CustomStoreFragment} objects.
 */
public final class CustomStoreFragment$$InjectAdapter extends Binding<CustomStoreFragment>
    implements MembersInjector<CustomStoreFragment>, Provider<CustomStoreFragment> {
  private Binding<ModifyCardStateKeeper> state;
  private Binding<StoreManager> sm;
  private Binding<StoreLogoService> logoService;
  private Binding<RegionService> locationPrefsHelper;
  private Binding<BaseFragment> supertype;

  public CustomStoreFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get call returns a new
    // fragment.
    super("de.belnoza.ui.cards.add.fragments.CustomStoreFragment", "members/de.belnoza.ui.cards.add.fragments.CustomStoreFragment", false, CustomStoreFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The binding fields stay null until this runs, so get and injectMembers depend on attach
    // having been called first.
    state = (Binding<ModifyCardStateKeeper>) linker.requestBinding("de.belnoza.ui.cards.modify.ModifyCardStateKeeper", CustomStoreFragment.class, getClass().getClassLoader());
    sm = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", CustomStoreFragment.class, getClass().getClassLoader());
    logoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", CustomStoreFragment.class, getClass().getClassLoader());
    locationPrefsHelper = (Binding<RegionService>) linker.requestBinding("de.belnoza.services.regions.RegionService", CustomStoreFragment.class, getClass().getClassLoader());
    // The members/ key asks for BaseFragment's field injector rather than a provider of it, and
    // only this request passes the two trailing flags.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", CustomStoreFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of member injectable types.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes to injectMembersBindings and none goes to getBindings, because the
    // constructor used by get takes no arguments.
    injectMembersBindings.add(state);
    injectMembersBindings.add(sm);
    injectMembersBindings.add(logoService);
    injectMembersBindings.add(locationPrefsHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CustomStoreFragment get() {
    CustomStoreFragment result = new CustomStoreFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CustomStoreFragment object) {
    object.state = state.get();
    object.sm = sm.get();
    object.logoService = logoService.get();
    object.locationPrefsHelper = locationPrefsHelper.get();
    // Subclass fields are set before the inherited ones, and each field binding's get is called
    // once per injection.
    supertype.injectMembers(object);
  }

}
