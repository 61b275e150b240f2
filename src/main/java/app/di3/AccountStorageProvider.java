/*
 * Dagger factory that builds a new AccountRepositoryImpl from the Context and Gson its providers
 * supply. AccountModule is touched only through getClass() in the shown code.
 */
package app.di3;

import account.repo.AccountRepositoryImpl;

import android.content.Context;

import com.google.gson.Gson;

public final class AccountStorageProvider implements dagger.internal.Factory {
    public final AccountModule owner;
    public final javax.inject.Provider<Context> context;
    public final javax.inject.Provider<Gson> gson;

    public AccountStorageProvider(AccountModule owner, javax.inject.Provider<Context> context, javax.inject.Provider<Gson> gson) {
        this.owner = owner;
        this.context = context;
        this.gson = gson;
    }

    @Override
    public final Object get() {
        Context context = this.context.get();
        Gson gson = this.gson.get();
        // Calling getClass() on owner makes get() fail with a NullPointerException when the module
        // is null, before either value is checked.
        this.owner.getClass();
        // A null Context is reported as "ctx" to Kotlin's
        // throwUninitializedPropertyAccessException, which throws, so the following throw null is
        // not reached.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("ctx");
            throw null;
        }
        if (gson != null) {
            return new AccountRepositoryImpl(context, gson);
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gson");
        throw null;
    }
}
