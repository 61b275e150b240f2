package de.belnoza.services.location.wifi_location;

import android.content.Context;

import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.account.AccountService;

import unnamed.avs;
import unnamed.avw;
import unnamed.avx;
import unnamed.bkl;

/**
 * Builds IpLocationProviderImpl from holders for AccountService, BelnozaBackend and Context. get
 * goes through provideInstance, which resolves the backend and context holders on each call but
 * does not resolve the account service holder. newIpLocationProviderImpl takes an avs of
 * AccountService plus a backend and context that are already resolved.
 */
public final class IpLocationProviderImpl_Factory implements avx<IpLocationProviderImpl> {



  private final bkl<AccountService> accountServiceProvider;
  private final bkl<BelnozaBackend> belnozaBackendProvider;
  private final bkl<Context> ctxProvider;

  public IpLocationProviderImpl_Factory(
      bkl<AccountService> accountServiceProvider,
      bkl<BelnozaBackend> belnozaBackendProvider,
      bkl<Context> ctxProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.belnozaBackendProvider = belnozaBackendProvider;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public IpLocationProviderImpl get() {
    return provideInstance(accountServiceProvider, belnozaBackendProvider, ctxProvider);
  }

  public static IpLocationProviderImpl provideInstance(
      bkl<AccountService> accountServiceProvider,
      bkl<BelnozaBackend> belnozaBackendProvider,
      bkl<Context> ctxProvider) {
    // The account service holder goes through avw.b instead of get, which matches the
    // constructor's avs of AccountService parameter, so no AccountService is fetched here.
    return new IpLocationProviderImpl(
        avw.b(accountServiceProvider),
        belnozaBackendProvider.get(),
        ctxProvider.get());
  }

  public static IpLocationProviderImpl_Factory create(
      bkl<AccountService> accountServiceProvider,
      bkl<BelnozaBackend> belnozaBackendProvider,
      bkl<Context> ctxProvider) {
    return new IpLocationProviderImpl_Factory(
        accountServiceProvider, belnozaBackendProvider, ctxProvider);
  }


  public static IpLocationProviderImpl newIpLocationProviderImpl(
      avs<AccountService> accountServiceLazy, BelnozaBackend backend, Context ctx) {
    return new IpLocationProviderImpl(accountServiceLazy, backend, ctx);
  }
}
