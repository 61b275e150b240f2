/*
 * Dagger factory that creates a RetrofitIdentityServiceClient from a Gson instance and a
 * CredentialsApi, both fetched from their providers on each get().
 */
package app.di3;

import app.identity.CredentialsApi;
import app.identity.RetrofitIdentityServiceClient;

import com.google.gson.Gson;

public final class AccountBackendProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<Gson> gson;
    public final javax.inject.Provider<CredentialsApi> accountBackend;

    public AccountBackendProvider(javax.inject.Provider<Gson> gson, javax.inject.Provider<CredentialsApi> accountBackend) {
        this.gson = gson;
        this.accountBackend = accountBackend;
    }

    @Override
    public final Object get() {
        // Both providers are queried before any value is checked, so a failing provider stops
        // get() before the null checks run.
        Gson gson = this.gson.get();
        CredentialsApi accountBackend = this.accountBackend.get();
        // Gson is checked first. A null is named to o60.l_2.q, and if that call returns, throw
        // null ends the method with a NullPointerException.
        if (gson == null) {
            o60.l_2.q("gson");
            throw null;
        }
        if (accountBackend != null) {
            return new RetrofitIdentityServiceClient(gson, accountBackend);
        }
        o60.l_2.q("accountBackend");
        throw null;
    }
}
