/*
 * Builds PermissionServiceManualUpdate objects from an Android Context provider. get() goes
 * through provideInstance, which fetches the Context at call time and passes it to the
 * constructor, while newPermissionServiceManualUpdate takes a Context directly.
 */
package de.belnoza.services.permissions;

import android.content.Context;

import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class PermissionServiceManualUpdate_Factory implements ObjectFactory<PermissionServiceManualUpdate> {
  private final ObjectProvider<Context> ctxProvider;

  public PermissionServiceManualUpdate_Factory(ObjectProvider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public PermissionServiceManualUpdate get() {
    return provideInstance(ctxProvider);
  }

  public static PermissionServiceManualUpdate provideInstance(ObjectProvider<Context> ctxProvider) {
    // A new service is built on each call, using whatever Context the provider returns at that
    // moment.
    return new PermissionServiceManualUpdate(ctxProvider.get());
  }

  public static PermissionServiceManualUpdate_Factory create(ObjectProvider<Context> ctxProvider) {
    return new PermissionServiceManualUpdate_Factory(ctxProvider);
  }

  public static PermissionServiceManualUpdate newPermissionServiceManualUpdate(Context ctx) {
    return new PermissionServiceManualUpdate(ctx);
  }
}
