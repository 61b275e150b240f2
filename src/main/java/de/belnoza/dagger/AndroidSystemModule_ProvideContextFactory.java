/*
 * Hands out the Context held by an AndroidSystemModule through the Factory interface, asking the
 * module anew on every get.
 */
package de.belnoza.dagger;

import android.content.Context;

import unnamed.Factory;
import unnamed.Preconditions;

public final class AndroidSystemModule_ProvideContextFactory implements Factory<Context> {
  private final AndroidSystemModule module;

  public AndroidSystemModule_ProvideContextFactory(AndroidSystemModule module) {
    // Only checked when assertions are enabled; otherwise a null module surfaces later, inside
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AndroidSystemModule module) {
    return new AndroidSystemModule_ProvideContextFactory(module);
  }

  /** Proxies {@link AndroidSystemModule#provideContext()}. */
  public static Context proxyProvideContext(AndroidSystemModule instance) {
    // Returns the module's value with no null check, unlike get.
    return instance.provideContext();
  }
}
