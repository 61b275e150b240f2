/*
 * Hands out the Application held by an AndroidSystemModule through the Factory interface. Each get
 * call asks the module again, so nothing is cached at this level.
 */
package de.belnoza.dagger;

import android.app.Application;

import unnamed.Factory;
import unnamed.Preconditions;

public final class AndroidSystemModule_ProvideApplicationFactory implements Factory<Application> {
  private final AndroidSystemModule module;

  public AndroidSystemModule_ProvideApplicationFactory(AndroidSystemModule module) {
    // The check runs only when the JVM has assertions enabled; without them a null module is
    // stored and fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AndroidSystemModule module) {
    return new AndroidSystemModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link AndroidSystemModule#provideApplication()}. */
  public static Application proxyProvideApplication(AndroidSystemModule instance) {
    // Calls the module directly, without the null check that get applies.
    return instance.provideApplication();
  }
}
