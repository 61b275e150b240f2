package app.di3;

import account.AccountServiceImpl;

import account.repo.AccountRepository;

import account5.AccountProcessHandle;

import android.content.Context;

import app.identity.CredentialsRepository;

public final class IdentityProvider implements mi.c_2 {
    public final AccountModule owner;
    public final x50.a_2<Context> context;
    public final x50.a_2<AccountProcessHandle> accountProcess;
    public final x50.a_2<AccountRepository> accountStorage;
    public final x50.a_2<CredentialsRepository> identityService;

    public IdentityProvider(AccountModule owner, x50.a_2<AccountRepository> accountStorage, x50.a_2<CredentialsRepository> identityService, x50.a_2<AccountProcessHandle> accountProcess, x50.a_2<Context> context) {
        this.owner = owner;
        this.accountStorage = accountStorage;
        this.identityService = identityService;
        this.accountProcess = accountProcess;
        this.context = context;
    }

    /**
     * The account repository and the Context are fetched right away. The identity service and the
     * account process are not fetched here: only the results of mi.b_2.a on their providers reach
     * AccountServiceImpl.
     */
    @Override
    public final Object get() {
        AccountRepository accountStorage = this.accountStorage.get();
        li.a_2 lazy = mi.b_2.a(this.identityService);
        li.a_2 lazy2 = mi.b_2.a(this.accountProcess);
        Context context = this.context.get();
        this.owner.getClass();
        // Checks follow the order of the AccountServiceImpl arguments, and the first null ends in
        // throw null. The name given to l_2.q for a null Context is "ctx", not "context".
        if (accountStorage != null) {
            if (lazy != null) {
                if (lazy2 != null) {
                    if (context != null) {
                        return new AccountServiceImpl(accountStorage, lazy, lazy2, context);
                    }
                    o60.l_2.q("ctx");
                    throw null;
                }
                o60.l_2.q("accountProcess");
                throw null;
            }
            o60.l_2.q("identityService");
            throw null;
        }
        o60.l_2.q("accountStorage");
        throw null;
    }
}
