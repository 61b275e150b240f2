/*
 * Builds a BriteDatabase from four inputs, each taken from its own Provider2: a Context, a
 * StoreManager, a SharedPrefsHelper and a Logger. All four go to the module's
 * providesBriteDatabase, which has the most inputs of any factory shown here. The factory keeps
 * the module and the four providers but no database. Each get therefore queries all four providers
 * again and calls the module again, so any sharing of one database instance is up to the module or
 * the providers.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.services.shared_prefs.SharedPrefsHelper;
import de.belnoza.services.stores.StoreManager;

import unnamed.BriteDatabase;
import unnamed.Factory;
import unnamed.Preconditions;
import unnamed.Provider2;

public final class ProvidedDependenciesModule_ProvidesBriteDatabaseFactory implements Factory<BriteDatabase> {
  private final ProvidedDependenciesModule module;

  private final Provider2<Context> contextProvider;

  private final Provider2<StoreManager> storeManagerProvider;

  private final Provider2<SharedPrefsHelper> prefsProvider;

  private final Provider2<Logger> lgProvider;

  public ProvidedDependenciesModule_ProvidesBriteDatabaseFactory(ProvidedDependenciesModule module, Provider2<Context> contextProvider, Provider2<StoreManager> storeManagerProvider, Provider2<SharedPrefsHelper> prefsProvider, Provider2<Logger> lgProvider) {
    // Each of these five asserts is active only with assertions enabled. With them off, a null
    // module or provider is stored and fails on the first get instead of at construction.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storeManagerProvider != null;
    this.storeManagerProvider = storeManagerProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert lgProvider != null;
    this.lgProvider = lgProvider;
  }

  @Override
  public BriteDatabase get() {
    // Arguments are evaluated left to right, so the providers are asked in the order Context,
    // StoreManager, SharedPrefsHelper, Logger, and only then is the module called. A provider that
    // fails stops the later ones from being asked. The module's result passes through
    // Preconditions.checkNotNull.
    return Preconditions.checkNotNull(module.providesBriteDatabase(contextProvider.get(), storeManagerProvider.get(), prefsProvider.get(), lgProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(ProvidedDependenciesModule module, Provider2<Context> contextProvider, Provider2<StoreManager> storeManagerProvider, Provider2<SharedPrefsHelper> prefsProvider, Provider2<Logger> lgProvider) {
    return new ProvidedDependenciesModule_ProvidesBriteDatabaseFactory(module, contextProvider, storeManagerProvider, prefsProvider, lgProvider);
  }

  /** Proxies {@link ProvidedDependenciesModule#providesBriteDatabase(Context, StoreManager, SharedPrefsHelper, Logger)}. */
  public static BriteDatabase proxyProvidesBriteDatabase(ProvidedDependenciesModule instance, Context context, StoreManager storeManager, SharedPrefsHelper prefs, Logger lg) {
    // Same module call with the four values given directly, without the null check that get
    // applies.
    return instance.providesBriteDatabase(context, storeManager, prefs, lg);
  }
}
