package app.di3;

import account.AccountServiceImpl;

import account.repo.AccountRepository;

import account5.AccountProcessHandle;

import android.content.Context;

import app.identity.CredentialsApi;

public final class IdentityProvider implements dagger.internal.Factory {
    public final AccountModule owner;
    public final javax.inject.Provider<Context> context;
    public final javax.inject.Provider<AccountProcessHandle> accountProcess;
    public final javax.inject.Provider<AccountRepository> accountStorage;
    public final javax.inject.Provider<CredentialsApi> identityService;

    public IdentityProvider(AccountModule owner, javax.inject.Provider<AccountRepository> accountStorage, javax.inject.Provider<CredentialsApi> identityService, javax.inject.Provider<AccountProcessHandle> accountProcess, javax.inject.Provider<Context> context) {
        this.owner = owner;
        this.accountStorage = accountStorage;
        this.identityService = identityService;
        this.accountProcess = accountProcess;
        this.context = context;
    }

    /**
     * The account repository and the Context are fetched right away. The identity service and the
     * account process are not fetched here: only the results of DoubleCheck.lazy on their providers reach
     * AccountServiceImpl.
     */
    @Override
    public final Object get() {
        AccountRepository accountStorage = this.accountStorage.get();
        dagger.Lazy lazyIdentityService = dagger.internal.DoubleCheck.lazy(this.identityService);
        dagger.Lazy lazyAccountProcess = dagger.internal.DoubleCheck.lazy(this.accountProcess);
        Context context = this.context.get();
        this.owner.getClass();
        // Checks follow the order of the AccountServiceImpl arguments, and the first null ends in
        // throw null. The name given to throwUninitializedPropertyAccessException for a null Context is "ctx", not "context".
        if (accountStorage != null) {
            if (lazyIdentityService != null) {
                if (lazyAccountProcess != null) {
                    if (context != null) {
                        return new AccountServiceImpl(accountStorage, lazyIdentityService, lazyAccountProcess, context);
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ctx");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("accountProcess");
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("identityService");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("accountStorage");
        throw null;
    }
}
