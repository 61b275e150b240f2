/*
 * Wires GCMService's injected EventBus field for Dagger: attach asks the Linker for the binding
 * under the EventBus class-name key, getDependencies reports it as a members-injection dependency,
 * and injectMembers assigns its current value. attach must run before injectMembers, or the
 * binding field is still null.
 */
package de.belnoza.services.gcm;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import java.util.Set;

public final class GCMService$$InjectAdapter extends Binding<GCMService> implements MembersInjector<GCMService> {
  private Binding<EventBus> eventBus;

  public GCMService$$InjectAdapter() {
    super(null, "members/de.belnoza.services.gcm.GCMService", false, GCMService.class);
  }

  @Override public void attach(Linker linker) {
    eventBus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", GCMService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }

  @Override public void injectMembers(GCMService object) {
    object.eventBus = eventBus.get();
  }
}
