/*
 * Builds an AccountStorage from the AccountModule using a Context and a Gson instance. get()
 * passes the stored module and providers to the static provideInstance, which draws both values
 * from their providers at once. It hands them to the static proxy method, which calls the module
 * and rejects a null result with the given message.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.services.account.storage.AccountStorage;

import unnamed.Factory;
import unnamed.Gson;
import unnamed.Preconditions;
import unnamed.Provider;

public final class AccountModule_ProvideAccountStorage$app_productionReleaseFactory implements Factory<AccountStorage> {
  private final AccountModule module;
  private final Provider<Context> ctxProvider;
  private final Provider<Gson> gsonProvider;

  public AccountModule_ProvideAccountStorage$app_productionReleaseFactory(
      AccountModule module,
      Provider<Context> ctxProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AccountStorage get() {
    return provideInstance(module, ctxProvider, gsonProvider);
  }

  public static AccountStorage provideInstance(
      AccountModule module,
      Provider<Context> ctxProvider,
      Provider<Gson> gsonProvider) {
    // Both providers are asked on every call, so each new storage request also takes a Context and
    // a Gson from them, whatever those providers return.
    return proxyProvideAccountStorage$app_productionRelease(module, ctxProvider.get(), gsonProvider.get());
  }

  public static AccountModule_ProvideAccountStorage$app_productionReleaseFactory create(
      AccountModule module,
      Provider<Context> ctxProvider,
      Provider<Gson> gsonProvider) {
    return new AccountModule_ProvideAccountStorage$app_productionReleaseFactory(module, ctxProvider, gsonProvider);
  }

  public static AccountStorage proxyProvideAccountStorage$app_productionRelease(AccountModule instance, Context ctx, Gson gson) {
    return Preconditions.checkNotNull(instance.provideAccountStorage$app_productionRelease(ctx, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
