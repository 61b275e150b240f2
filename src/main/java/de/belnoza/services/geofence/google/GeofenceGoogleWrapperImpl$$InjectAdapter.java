/*
 * Dagger members injector for GeofenceGoogleWrapperImpl: attach asks the linker for the Context
 * binding, getDependencies reports it as a members dependency, and injectMembers copies its value
 * into the object's context field, so attach must run before injectMembers.
 */
package de.belnoza.services.geofence.google;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GeofenceGoogleWrapperImpl$$InjectAdapter extends Binding<GeofenceGoogleWrapperImpl> implements MembersInjector<GeofenceGoogleWrapperImpl> {
  private Binding<Context> context;

  public GeofenceGoogleWrapperImpl$$InjectAdapter() {
    // A null provide key with only the members key means this binding serves field injection, not
    // construction; false marks it as not a singleton.
    super(null, "members/de.belnoza.services.geofence.google.GeofenceGoogleWrapperImpl", false, GeofenceGoogleWrapperImpl.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", GeofenceGoogleWrapperImpl.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
  }

  @Override public void injectMembers(GeofenceGoogleWrapperImpl object) {
    object.context = context.get();
  }
}
