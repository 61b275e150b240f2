package de.belnoza.ui.adac.fragments;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseFragment;
import de.belnoza.services.abtesting.ABOracle;

import java.util.Set;

/**
 * Binding that injects the members of {@link ADACNameFormFragment} and its superclass.
 */
public final class ADACNameFormFragment$$InjectAdapter extends Binding<ADACNameFormFragment>  {

  private Binding<ABOracle> oracle;
  private Binding<BaseFragment> supertype;

  /**
   * Registers under both the provider key and the members key. The false flag marks it as not a
   * singleton.
   */
  public ADACNameFormFragment$$InjectAdapter() {
    super("de.belnoza.ui.adac.fragments.ADACNameFormFragment", "members/de.belnoza.ui.adac.fragments.ADACNameFormFragment", false, ADACNameFormFragment.class);
  }

  /**
   * Requests the bindings this binding depends on.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Resolves ABOracle from the object graph for the oracle field.
    oracle = (Binding<ABOracle>) linker.requestBinding(
        "de.belnoza.services.abtesting.ABOracle", ADACNameFormFragment.class, getClass().getClassLoader());
    // Chains to BaseFragment's member injection so inherited fields are filled too.
    supertype = (Binding<BaseFragment>) linker.requestBinding(
        "members/de.belnoza.dagger.BaseFragment", ADACNameFormFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Adds the member injection dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(oracle);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a new, fully injected instance.
   */
  @Override
  public ADACNameFormFragment get() {
    ADACNameFormFragment result = new ADACNameFormFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of {@code object} and those of its superclass.
   */
  @Override
  public void injectMembers(ADACNameFormFragment object) {
    // This class's field is set first, then the superclass's fields.
    object.oracle = oracle.get();
    supertype.injectMembers(object);
  }

}
