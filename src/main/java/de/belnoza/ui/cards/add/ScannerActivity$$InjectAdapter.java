/*
 * Lets Dagger build and fill ScannerActivity. attach looks up the bindings for its StoreManager,
 * its lazy CardValidator and the members of StoreStyledActivity, and injectMembers copies their
 * values into the activity's fields. The linker must call attach before get or injectMembers, or
 * the binding fields are still null.
 */
package de.belnoza.ui.cards.add;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.services.card_validator.CardValidator;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.cards.StoreStyledActivity;

import java.util.Set;

import javax.inject.Provider;

public final class ScannerActivity$$InjectAdapter extends Binding<ScannerActivity> implements MembersInjector<ScannerActivity>, Provider<ScannerActivity> {
  private Binding<StoreManager> storePM;
  private Binding<Lazy<CardValidator>> validator;
  private Binding<StoreStyledActivity> supertype;

  /**
   * Registers the binding under both the class key and the members key; false marks it as not a
   * singleton.
   */
  public ScannerActivity$$InjectAdapter() {
    super("de.belnoza.ui.cards.add.ScannerActivity", "members/de.belnoza.ui.cards.add.ScannerActivity", false, ScannerActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    storePM = (Binding<StoreManager>) linker.requestBinding("de.belnoza.services.stores.StoreManager", ScannerActivity.class, getClass().getClassLoader());
    validator = (Binding<dagger.Lazy<CardValidator>>) linker.requestBinding("dagger.Lazy<de.belnoza.services.card_validator.CardValidator>", ScannerActivity.class, getClass().getClassLoader());
    // The superclass is requested as a members binding that may have no injections of its own.
    supertype = (Binding<StoreStyledActivity>) linker.requestBinding("members/de.belnoza.ui.cards.StoreStyledActivity", ScannerActivity.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(storePM);
    injectMembersBindings.add(validator);
    injectMembersBindings.add(supertype);
  }

  @Override public ScannerActivity get() {
    ScannerActivity result = new ScannerActivity();
    injectMembers(result);
    return result;
  }

  /**
   * validator receives the Lazy wrapper, so CardValidator is only built on its first get().
   */
  @Override public void injectMembers(ScannerActivity object) {
    object.storePM = storePM.get();
    object.validator = validator.get();
    supertype.injectMembers(object);
  }

}
