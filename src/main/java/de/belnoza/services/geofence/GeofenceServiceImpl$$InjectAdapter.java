package de.belnoza.services.geofence;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's members.
 *
 * Code for de.belnoza.services.geofence.GeofenceServiceImpl
 */
public final class GeofenceServiceImpl$$InjectAdapter extends Binding<GeofenceServiceImpl>
    implements MembersInjector<GeofenceServiceImpl> {
  private Binding<Context> context;

  public GeofenceServiceImpl$$InjectAdapter() {
    super(null, "members/de.belnoza.services.geofence.GeofenceServiceImpl", false, GeofenceServiceImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // The key must match the @ForApplication qualifier on the context field, or linking fails to
    // find the binding.
    context = (Binding<Context>) linker.requestBinding("@de.belnoza.dagger.ForApplication()/android.content.Context", GeofenceServiceImpl.class, getClass().getClassLoader());
  }

  /**
   * Returns the set of values required to construct and inject
   * this `Binding`
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The Context counts only as a member-injection dependency, because it is filled after
    // construction.
    injectMembersBindings.add(context);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   */
  @Override
  public void injectMembers(GeofenceServiceImpl object) {
    // This relies on attach having run first. Otherwise context is still null here.
    object.context = context.get();
  }

}
