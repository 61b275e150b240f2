package de.belnoza.ui.adac.fragments;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.abtesting.ABOracle;

import java.util.Set;

/**
 * A binding representing a call to {@link de.belnoza.ui.adac.fragments.ADACAddressFormFragment}.
 */
public final class ADACAddressFormFragment$$InjectAdapter extends Binding<ADACAddressFormFragment> {
  private Binding<ABOracle> oracle;
  private Binding<BaseFragment> supertype;

  public ADACAddressFormFragment$$InjectAdapter() {
    // The false marks the binding as not a singleton, and get() builds a new fragment on every
    // call.
    super("de.belnoza.ui.adac.fragments.ADACAddressFormFragment", "members/de.belnoza.ui.adac.fragments.ADACAddressFormFragment", false, de.belnoza.ui.adac.fragments.ADACAddressFormFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    oracle = (Binding<ABOracle>) linker.requestBinding("de.belnoza.services.abtesting.ABOracle", de.belnoza.ui.adac.fragments.ADACAddressFormFragment.class, getClass().getClassLoader());
    // Requested by members key, so BaseFragment's fields are injected without constructing a
    // separate BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/de.belnoza.dagger.BaseFragment", de.belnoza.ui.adac.fragments.ADACAddressFormFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies according to the dependency
   * graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies, because nothing is injected through the constructor.
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an injected instance.
   */
  @Override
  public de.belnoza.ui.adac.fragments.ADACAddressFormFragment get() {
    de.belnoza.ui.adac.fragments.ADACAddressFormFragment result = new de.belnoza.ui.adac.fragments.ADACAddressFormFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject}-annotated members or constructors
   * that are declared on {@code object} or its supertypes.
   */
  @Override
  public void injectMembers(de.belnoza.ui.adac.fragments.ADACAddressFormFragment object) {
    object.oracle = oracle.get();
    // The fragment's own field is set before the supertype's members are injected.
    supertype.injectMembers(object);
  }

}
