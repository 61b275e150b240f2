/*
 * Supplies a BeaconManager by resolving a Context from contextProvider and passing it to the
 * module's providesBeaconManager$app_productionRelease. get() forwards to the static
 * provideInstance, which resolves the Context and calls the static proxy; the proxy calls the
 * module and applies the non-null guard. No manager is kept by this factory, so every get()
 * reaches the module again.
 */
package de.belnoza.dagger;

import android.content.Context;

import org.altbeacon.beacon.BeaconManager;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class ProvidedDependenciesModule_ProvidesBeaconManager$app_productionReleaseFactory implements ObjectFactory<BeaconManager> {
  private final ProvidedDependenciesModule module;

  /**
   * Resolved only inside get(), so the Context is looked up on each request.
   */
  private final ObjectProvider<Context> contextProvider;

  public ProvidedDependenciesModule_ProvidesBeaconManager$app_productionReleaseFactory(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BeaconManager get() {
    return provideInstance(module, contextProvider);
  }

  public static BeaconManager provideInstance(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    // The Context is resolved before the module is called; if its provider throws, the module
    // never runs.
    return proxyProvidesBeaconManager$app_productionRelease(module, contextProvider.get());
  }

  public static ProvidedDependenciesModule_ProvidesBeaconManager$app_productionReleaseFactory create(ProvidedDependenciesModule module, ObjectProvider<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvidesBeaconManager$app_productionReleaseFactory(module, contextProvider);
  }

  public static BeaconManager proxyProvidesBeaconManager$app_productionRelease(ProvidedDependenciesModule instance, Context context) {
    // The guard's message states that this non-@Nullable provider may not return null.
    return NullGuard.requireNonNull(instance.providesBeaconManager$app_productionRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
