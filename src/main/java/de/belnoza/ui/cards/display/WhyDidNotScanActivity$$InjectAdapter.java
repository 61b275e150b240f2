package de.belnoza.ui.cards.display;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.util.flurry.FlurryHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injection site.
 */
final public class WhyDidNotScanActivity$$InjectAdapter extends Binding<de.belnoza.ui.cards.display.WhyDidNotScanActivity> implements MembersInjector<de.belnoza.ui.cards.display.WhyDidNotScanActivity>, Provider<de.belnoza.ui.cards.display.WhyDidNotScanActivity> {
  private Binding<FlurryHelper> flurryHelper;
  private Binding<de.belnoza.dagger.BaseActivity> supertype;

  /**
   * Takes the instance key, the members key, "not a singleton", and the class being injected.
   */
  public WhyDidNotScanActivity$$InjectAdapter() {
    super("de.belnoza.ui.cards.display.WhyDidNotScanActivity", "members/de.belnoza.ui.cards.display.WhyDidNotScanActivity", false, de.belnoza.ui.cards.display.WhyDidNotScanActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flurryHelper = (Binding<FlurryHelper>)linker.requestBinding("de.belnoza.util.flurry.FlurryHelper", de.belnoza.ui.cards.display.WhyDidNotScanActivity.class, getClass().getClassLoader());
    // Requested by its members key so that BaseActivity's own injected fields are filled on the
    // same object.
    supertype = (Binding<de.belnoza.dagger.BaseActivity>)linker.requestBinding("members/de.belnoza.dagger.BaseActivity", de.belnoza.ui.cards.display.WhyDidNotScanActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for member injection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are listed. get() uses the no-argument constructor, so getBindings
    // stays empty.
    injectMembersBindings.add(flurryHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a new instance and injects its members.
   */
  @Override
  public de.belnoza.ui.cards.display.WhyDidNotScanActivity get() {
    de.belnoza.ui.cards.display.WhyDidNotScanActivity result = new de.belnoza.ui.cards.display.WhyDidNotScanActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields of {@code object}.
   */
  @Override
  public void injectMembers(de.belnoza.ui.cards.display.WhyDidNotScanActivity object) {
    // This class's field is set first, then the BaseActivity fields.
    object.flurryHelper = flurryHelper.get();
    supertype.injectMembers(object);
  }

}
