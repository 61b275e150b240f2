/*
 * Fills the signup activity's injected fields from the dependency graph. attach looks up bindings
 * for the presenter, lg and the BaseActivity members, and getDependencies reports all three as
 * field-injection dependencies. get and injectMembers then fill a new or existing activity from
 * them. attach must run before those two, because the binding fields start out null.
 */
package de.belnoza.ui.adac;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.logging.Logger;

import java.util.Set;

/**
 * A {@code Binding<ADACSignupActivity>} which creates new instances via
 * {@code ADACSignupActivity}'s no-arg constructor, injects its fields and
 * delegates to the superclass binding for the remaining members.
 */
public final class ADACSignupActivity$$InjectAdapter extends Binding<ADACSignupActivity> {
  private Binding<ADACSignupPresenter> presenter;
  private Binding<Logger> lg;
  private Binding<BaseActivity> supertype;

  public ADACSignupActivity$$InjectAdapter() {
    // Keyed by the class name for provision and by the "members/" prefix for field injection; the
    // false flag marks it as not a singleton, so each get builds a fresh activity.
    super("de.belnoza.ui.adac.ADACSignupActivity", "members/de.belnoza.ui.adac.ADACSignupActivity", false, ADACSignupActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<ADACSignupPresenter>) linker.requestBinding("de.belnoza.ui.adac.ADACSignupPresenter", ADACSignupActivity.class, getClass().getClassLoader());
    lg = (Binding<Logger>) linker.requestBinding("de.belnoza.services.logging.Logger", ADACSignupActivity.class, getClass().getClassLoader());
    // Requested under the superclass's members key so that BaseActivity's own injected fields are
    // filled as well.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/de.belnoza.dagger.BaseActivity", ADACSignupActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(lg);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ADACSignupActivity get() {
    ADACSignupActivity result = new ADACSignupActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ADACSignupActivity object) {
    object.presenter = presenter.get();
    object.lg = lg.get();
    // The superclass fields are filled last, after this class's own two fields.
    supertype.injectMembers(object);
  }

}
