/*
 * Supplies a NotificationManager from a Context through the module's
 * providesNotificationManager$app_productionRelease method. get() forwards its stored module and
 * context provider to the static provideInstance, which resolves the Context and calls the static
 * proxy. Within this class, the proxy is the only place that invokes the module method and the
 * only null check. Nothing is cached, so every get() repeats the module call.
 */
package de.belnoza.dagger;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidedDependenciesModule_ProvidesNotificationManager$app_productionReleaseFactory
    implements Factory<NotificationManager> {
  private final ProvidedDependenciesModule module;

  private final Provider<Context> contextProvider;

  public ProvidedDependenciesModule_ProvidesNotificationManager$app_productionReleaseFactory(
      ProvidedDependenciesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return provideInstance(module, contextProvider);
  }

  public static NotificationManager provideInstance(
      ProvidedDependenciesModule module, Provider<Context> contextProvider) {
    // contextProvider.get() runs on each call, so the Context comes from the provider as it stands
    // at that moment.
    return proxyProvidesNotificationManager$app_productionRelease(module, contextProvider.get());
  }

  /**
   * This static counterpart of the constructor takes the same two arguments and only stores them;
   * neither the module nor the provider is called.
   */
  public static ProvidedDependenciesModule_ProvidesNotificationManager$app_productionReleaseFactory
      create(ProvidedDependenciesModule module, Provider<Context> contextProvider) {
    return new ProvidedDependenciesModule_ProvidesNotificationManager$app_productionReleaseFactory(
        module, contextProvider);
  }

  public static NotificationManager proxyProvidesNotificationManager$app_productionRelease(
      ProvidedDependenciesModule instance, Context context) {
    // A null from the module becomes a NullPointerException carrying this message instead of being
    // handed to the caller.
    return Preconditions.checkNotNull(
        instance.providesNotificationManager$app_productionRelease(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
