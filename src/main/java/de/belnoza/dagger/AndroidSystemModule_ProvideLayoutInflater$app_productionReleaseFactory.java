/*
 * Supplies a LayoutInflater by resolving a Context from contextProvider and passing it to the
 * module's provideLayoutInflater$app_productionRelease. get() forwards to the static
 * provideInstance, which resolves the Context and then calls the static proxy, so code holding
 * only a module and a provider can build the value without a factory instance. Nothing is cached,
 * so each get() resolves the Context again and calls the module again.
 */
package de.belnoza.dagger;

import android.content.Context;
import android.view.LayoutInflater;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class AndroidSystemModule_ProvideLayoutInflater$app_productionReleaseFactory implements ObjectFactory<LayoutInflater> {
  private final AndroidSystemModule module;

  /**
   * Only read inside get(), never in the constructor, so the Context is looked up late, once per
   * request.
   */
  private final ObjectProvider<Context> contextProvider;

  public AndroidSystemModule_ProvideLayoutInflater$app_productionReleaseFactory(AndroidSystemModule module, ObjectProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LayoutInflater get() {
    return provideInstance(module, contextProvider);
  }

  public static LayoutInflater provideInstance(AndroidSystemModule module, ObjectProvider<Context> contextProvider) {
    return proxyProvideLayoutInflater$app_productionRelease(module, contextProvider.get());
  }

  public static AndroidSystemModule_ProvideLayoutInflater$app_productionReleaseFactory create(AndroidSystemModule module, ObjectProvider<Context> contextProvider) {
    return new AndroidSystemModule_ProvideLayoutInflater$app_productionReleaseFactory(module, contextProvider);
  }

  public static LayoutInflater proxyProvideLayoutInflater$app_productionRelease(AndroidSystemModule instance, Context context) {
    // The guard's message states that a non-@Nullable provider may not return null, so callers
    // rely on a non-null inflater.
    return NullGuard.requireNonNull(instance.provideLayoutInflater$app_productionRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
