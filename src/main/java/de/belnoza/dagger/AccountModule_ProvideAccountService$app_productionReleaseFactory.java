/*
 * Builds an AccountService from the AccountModule using providers for account storage, the
 * identity service client, the account process and the Android Context. Storage and context are
 * drawn from their providers on each get(). The client and the process are handed over as Lazy
 * wrappers, so neither is obtained when the service is built. get() delegates to the static
 * provideInstance, which feeds the static proxy method, and that method rejects a null result from
 * the module.
 */
package de.belnoza.dagger;

import android.content.Context;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.account.identity_service.IdentityServiceClient;
import de.belnoza.services.account.process.AccountProcess;
import de.belnoza.services.account.storage.AccountStorage;

import unnamed.DoubleCheck;
import unnamed.Factory;
import unnamed.Lazy;
import unnamed.Preconditions;
import unnamed.Provider;

public final class AccountModule_ProvideAccountService$app_productionReleaseFactory implements Factory<AccountService> {
  private final AccountModule module;
  /**
   * Each field is a provider, not a value, so the instances come from these providers every time
   * get() runs.
   */
  private final Provider<AccountStorage> accountStorageProvider;
  private final Provider<IdentityServiceClient> identityServiceProvider;
  private final Provider<AccountProcess> accountProcessProvider;
  private final Provider<Context> ctxProvider;

  public AccountModule_ProvideAccountService$app_productionReleaseFactory(
      AccountModule module,
      Provider<AccountStorage> accountStorageProvider,
      Provider<IdentityServiceClient> identityServiceProvider,
      Provider<AccountProcess> accountProcessProvider,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.accountStorageProvider = accountStorageProvider;
    this.identityServiceProvider = identityServiceProvider;
    this.accountProcessProvider = accountProcessProvider;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public AccountService get() {
    return provideInstance(module, accountStorageProvider, identityServiceProvider, accountProcessProvider, ctxProvider);
  }

  public static AccountService provideInstance(
      AccountModule module,
      Provider<AccountStorage> accountStorageProvider,
      Provider<IdentityServiceClient> identityServiceProvider,
      Provider<AccountProcess> accountProcessProvider,
      Provider<Context> ctxProvider) {
    // Both Lazy wrappers take the providers themselves, so a call to get() on this factory does
    // not call get() on the identity client or account process providers. The argument order must
    // match the module method: storage, client, process, context.
    return proxyProvideAccountService$app_productionRelease(module, accountStorageProvider.get(), DoubleCheck.lazy(identityServiceProvider), DoubleCheck.lazy(accountProcessProvider), ctxProvider.get());
  }

  public static AccountModule_ProvideAccountService$app_productionReleaseFactory create(
      AccountModule module,
      Provider<AccountStorage> accountStorageProvider,
      Provider<IdentityServiceClient> identityServiceProvider,
      Provider<AccountProcess> accountProcessProvider,
      Provider<Context> ctxProvider) {
    return new AccountModule_ProvideAccountService$app_productionReleaseFactory(module, accountStorageProvider, identityServiceProvider, accountProcessProvider, ctxProvider);
  }

  public static AccountService proxyProvideAccountService$app_productionRelease(AccountModule instance, AccountStorage accountStorage, Lazy<IdentityServiceClient> identityServiceClientLazy, Lazy<AccountProcess> accountProcessLazy, Context ctx) {
    return Preconditions.checkNotNull(instance.provideAccountService$app_productionRelease(accountStorage, identityServiceClientLazy, accountProcessLazy, ctx), "Cannot return null from a non-@Nullable @Provides method");
  }
}
