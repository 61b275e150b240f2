/*
 * Supplies SharedPreferences by resolving a Context from contextProvider and giving it to the
 * module's provideSharedPreferences$app_productionRelease. The chain is get(), then static
 * provideInstance (which resolves the Context), then the static proxy that calls the module and
 * applies the non-null guard. No result is kept, so repeated get() calls resolve the Context and
 * invoke the module each time.
 */
package de.belnoza.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.ObjectFactory;
import unnamed.NullGuard;
import unnamed.ObjectProvider;

public final class AndroidSystemModule_ProvideSharedPreferences$app_productionReleaseFactory implements ObjectFactory<SharedPreferences> {
  private final AndroidSystemModule module;

  /**
   * Kept as a provider rather than a Context so that resolution waits until get() runs.
   */
  private final ObjectProvider<Context> contextProvider;

  public AndroidSystemModule_ProvideSharedPreferences$app_productionReleaseFactory(AndroidSystemModule module, ObjectProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPreferences provideInstance(AndroidSystemModule module, ObjectProvider<Context> contextProvider) {
    // The Context is fetched before the module is called; a failure in contextProvider.get() stops
    // the chain before the module runs.
    return proxyProvideSharedPreferences$app_productionRelease(module, contextProvider.get());
  }

  public static AndroidSystemModule_ProvideSharedPreferences$app_productionReleaseFactory create(AndroidSystemModule module, ObjectProvider<Context> contextProvider) {
    return new AndroidSystemModule_ProvideSharedPreferences$app_productionReleaseFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences$app_productionRelease(AndroidSystemModule instance, Context context) {
    return NullGuard.requireNonNull(instance.provideSharedPreferences$app_productionRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
