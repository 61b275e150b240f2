/*
 * Creates UpdateGuardImpl objects from an application Context. get() reads the context provider
 * and builds a new guard on every call, while newUpdateGuardImpl skips the provider and uses a
 * Context the caller passes in.
 */
package de.belnoza.belnoza;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class UpdateGuardImpl_Factory implements ObjectFactory<UpdateGuardImpl> {
  private final ObjectProvider<Context> applicationContextProvider;

  public UpdateGuardImpl_Factory(ObjectProvider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public UpdateGuardImpl get() {
    return provideInstance(applicationContextProvider);
  }

  public static UpdateGuardImpl provideInstance(
      ObjectProvider<Context> applicationContextProvider) {
    // The context is fetched when get() runs, not when the factory is built, so the context
    // provider only has to be usable by the first get().
    return new UpdateGuardImpl(applicationContextProvider.get());
  }

  public static UpdateGuardImpl_Factory create(ObjectProvider<Context> applicationContextProvider) {
    return new UpdateGuardImpl_Factory(applicationContextProvider);
  }

  public static UpdateGuardImpl newUpdateGuardImpl(Context applicationContext) {
    return new UpdateGuardImpl(applicationContext);
  }
}
