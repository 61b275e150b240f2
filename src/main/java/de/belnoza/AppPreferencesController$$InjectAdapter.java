/*
 * Dagger binding that performs field injection for AppPreferencesController. attach asks the
 * linker for the EventBus binding and the application-qualified Context binding by key string.
 * getDependencies reports both as members-injection dependencies, and injectMembers copies their
 * current values into the controller's package-visible fields. attach must run before
 * injectMembers, because both bindings are null until then.
 */
package de.belnoza;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class AppPreferencesController$$InjectAdapter extends Binding<AppPreferencesController> implements MembersInjector<AppPreferencesController> {
  private Binding<EventBus> eventBus;
  private Binding<Context> context;

  public AppPreferencesController$$InjectAdapter() {
    super(null, "members/de.belnoza.AppPreferencesController", false, AppPreferencesController.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AppPreferencesController.class, getClass().getClassLoader());
    // The key string carries the ForApplication qualifier, so it has to match the key under which
    // the module provides the application Context.
    context = (Binding<Context>) linker.requestBinding("@de.belnoza.dagger.ForApplication()/android.content.Context", AppPreferencesController.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(context);
  }
  @Override
  public void injectMembers(AppPreferencesController object) {
    object.eventBus = eventBus.get();
    object.context = context.get();
  }
}
