/*
 * Supplies a GeoSabre by handing a Context to the module's providesGeoSabre$app_productionRelease
 * method. A call to get() passes the stored module and context provider to provideInstance. That
 * method resolves the Context and calls the static proxy, which rejects a null result. The factory
 * keeps no instance, so each get() asks the module again.
 */
package de.belnoza.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.belnoza.geosabre.GeoSabre;
import javax.inject.Provider;

public final class ProvidedDependenciesModule_ProvidesGeoSabre$app_productionReleaseFactory implements Factory<GeoSabre> {
  private final ProvidedDependenciesModule module;

  private final Provider<Context> contextProvider;

  public ProvidedDependenciesModule_ProvidesGeoSabre$app_productionReleaseFactory(
      ProvidedDependenciesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeoSabre get() {
    return provideInstance(module, contextProvider);
  }

  public static GeoSabre provideInstance(
      ProvidedDependenciesModule module, Provider<Context> contextProvider) {
    // The Context is fetched here, when get() runs, and not when the factory is built, so
    // constructing the factory never touches the context provider.
    return proxyProvidesGeoSabre$app_productionRelease(module, contextProvider.get());
  }

  public static ProvidedDependenciesModule_ProvidesGeoSabre$app_productionReleaseFactory create(
      ProvidedDependenciesModule module, Provider<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvidesGeoSabre$app_productionReleaseFactory(
        module, contextProvider);
  }

  public static GeoSabre proxyProvidesGeoSabre$app_productionRelease(
      ProvidedDependenciesModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(
        instance.providesGeoSabre$app_productionRelease(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
