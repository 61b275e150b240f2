/*
 * Supplies and populates SelectStoreFragment instances for the dependency graph. attach must run
 * before anything else: it asks the Linker for bindings of the logo service, the card state
 * keeper, the A/B oracle and the members binding of BaseFragment. get builds a fragment with the
 * no-argument constructor and passes it to injectMembers, which fills the three fields from their
 * bindings and then lets the BaseFragment binding inject the inherited members.
 */
package de.belnoza.ui.cards.add.fragments;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.ui.cards.modify.ModifyCardStateKeeper;

import java.util.Set;

import javax.inject.Provider;

public final class SelectStoreFragment$$InjectAdapter extends Binding<SelectStoreFragment> implements MembersInjector<SelectStoreFragment>, Provider<SelectStoreFragment> {
  private Binding<StoreLogoService> storeLogoService;
  private Binding<ModifyCardStateKeeper> state;
  private Binding<ABOracle> oracle;
  private Binding<BaseFragment> supertype;

  public SelectStoreFragment$$InjectAdapter() {
    // The first key provides the fragment, the members/ key injects its fields; false marks the
    // binding as not a singleton, so each get call creates a new fragment.
    super("de.belnoza.ui.cards.add.fragments.SelectStoreFragment", "members/de.belnoza.ui.cards.add.fragments.SelectStoreFragment", false, SelectStoreFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    storeLogoService = (Binding<StoreLogoService>) linker.requestBinding("de.belnoza.services.pictures.StoreLogoService", SelectStoreFragment.class, getClass().getClassLoader());
    state = (Binding<ModifyCardStateKeeper>) linker.requestBinding("de.belnoza.ui.cards.modify.ModifyCardStateKeeper", SelectStoreFragment.class, getClass().getClassLoader());
    oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", SelectStoreFragment.class, getClass().getClassLoader());
    // Requested by its members key because only the superclass's fields are injected into this
    // same object; no separate BaseFragment is ever provided.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", SelectStoreFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies and none are get dependencies, since get itself
    // only calls the constructor.
    injectMembersBindings.add(storeLogoService);
    injectMembersBindings.add(state);
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SelectStoreFragment get() {
    SelectStoreFragment result = new SelectStoreFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SelectStoreFragment object) {
    object.storeLogoService = storeLogoService.get();
    object.state = state.get();
    object.oracle = oracle.get();
    supertype.injectMembers(object);
  }

}
