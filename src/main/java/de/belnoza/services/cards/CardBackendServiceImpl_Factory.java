/*
 * Builds CardBackendServiceImpl from six providers, one for each constructor argument. get()
 * resolves five of them at call time and passes the backend provider on wrapped by ul.b. The
 * constructor and create() only store the providers. newCardBackendServiceImpl skips providers
 * entirely and passes ready values straight to the constructor.
 */
package de.belnoza.services.cards;

import de.belnoza.common.util.Logger;
import de.belnoza.communication.AuthenticationManager;
import de.belnoza.communication.BelnozaBackend;
import de.belnoza.db.StoreCardService;
import de.belnoza.services.storage.StorageService;
import de.belnoza.services.stores.StoreManager;

import unnamed.ace;
import unnamed.ui;
import unnamed.ul;
import unnamed.um;

/**
 * Factory for Dagger to create CardBackendServiceImpl instances.
 *
 */
public final class CardBackendServiceImpl_Factory implements um<CardBackendServiceImpl> {
    /**
     * Stored unresolved; get() is called on each of them every time the factory's own get() runs.
     */
    private final ace<Logger> lgProvider;
    private final ace<StoreCardService> cardServiceProvider;
    private final ace<StoreManager> storeManagerProvider;
    private final ace<BelnozaBackend> backendProvider;
    private final ace<AuthenticationManager> authProvider;
    private final ace<StorageService> storageServiceProvider;

    /**
     * The assert checks run only when Java assertions are enabled. Otherwise a null provider is
     * stored and only fails later, when get() dereferences it.
     */
    public CardBackendServiceImpl_Factory(ace<Logger> lgProvider,
                                          ace<StoreCardService> cardServiceProvider, ace<StoreManager> storeManagerProvider, ace<BelnozaBackend> backendProvider, ace<AuthenticationManager> authProvider, ace<StorageService> storageServiceProvider) {
        assert lgProvider != null;
        this.lgProvider = lgProvider;
        assert cardServiceProvider != null;
        this.cardServiceProvider = cardServiceProvider;
        assert storeManagerProvider != null;
        this.storeManagerProvider = storeManagerProvider;
        assert backendProvider != null;
        this.backendProvider = backendProvider;
        assert authProvider != null;
        this.authProvider = authProvider;
        assert storageServiceProvider != null;
        this.storageServiceProvider = storageServiceProvider;
    }

    /**
     * Each call builds a new CardBackendServiceImpl, whose constructor sets up its own sync feed
     * and reads the stored synced-card list. Two calls therefore give two independent feeds.
     */
    @Override
    public CardBackendServiceImpl get() {
        // The backend provider is handed over through ul.b rather than resolved here, matching the
        // constructor's ui<BelnozaBackend> parameter. The other dependencies are resolved right
        // away.
        return new CardBackendServiceImpl(lgProvider.get(), cardServiceProvider.get(), storeManagerProvider.get(), ul.b(backendProvider), authProvider.get(), storageServiceProvider.get());
    }

    /**
     * Same as calling the constructor; no provider is resolved until get().
     */
    public static um<CardBackendServiceImpl> create(ace<Logger> lgProvider,
                                                    ace<StoreCardService> cardServiceProvider, ace<StoreManager> storeManagerProvider, ace<BelnozaBackend> backendProvider, ace<AuthenticationManager> authProvider, ace<StorageService> storageServiceProvider) {
        return new CardBackendServiceImpl_Factory(lgProvider, cardServiceProvider, storeManagerProvider, backendProvider, authProvider, storageServiceProvider);
    }

    /**
     * Proxies to the constructor to allow direct method injection.
     */
    public static CardBackendServiceImpl newCardBackendServiceImpl(Logger logger, StoreCardService cardService, StoreManager storeManager,
                                                                   ui<BelnozaBackend> backend, AuthenticationManager auth,
                                                                   StorageService storageService) {
        // Takes an already-built ui<BelnozaBackend>, unlike get(), which builds one from a
        // provider.
        return new CardBackendServiceImpl(logger, cardService, storeManager, backend, auth, storageService);
    }
}
