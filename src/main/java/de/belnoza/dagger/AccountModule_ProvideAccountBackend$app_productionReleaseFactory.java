/*
 * Supplies an AccountBackend by delegating to the AccountModule held by this factory. get() calls
 * the static provideInstance, which calls the static proxy method. Every path therefore ends in
 * the module's provideAccountBackend$app_productionRelease call, and checkNotNull rejects a null
 * result from that call.
 */
package de.belnoza.dagger;

import de.belnoza.services.account.identity_service.AccountBackend;

import unnamed.Factory;
import unnamed.Preconditions;

public final class AccountModule_ProvideAccountBackend$app_productionReleaseFactory implements Factory<AccountBackend> {
  private final AccountModule module;

  public AccountModule_ProvideAccountBackend$app_productionReleaseFactory(
      AccountModule module) {
    this.module = module;
  }

  @Override
  public AccountBackend get() {
    return provideInstance(module);
  }

  public static AccountBackend provideInstance(AccountModule module) {
    return proxyProvideAccountBackend$app_productionRelease(module);
  }

  public static AccountModule_ProvideAccountBackend$app_productionReleaseFactory create(
      AccountModule module) {
    return new AccountModule_ProvideAccountBackend$app_productionReleaseFactory(module);
  }

  public static AccountBackend proxyProvideAccountBackend$app_productionRelease(AccountModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountBackend$app_productionRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
