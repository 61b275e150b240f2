package app.di3;

/**
 * The module that the account providers of this package (AccountStorageProvider,
 * SyncedStorageProvider, IdentityProvider, ServiceProvider) belong to. It holds no state.
 */
public final class AccountModule {
}
