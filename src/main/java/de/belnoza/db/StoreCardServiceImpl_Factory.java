/*
 * Creates StoreCardServiceImpl instances from five providers, one for each constructor argument.
 * Each get call asks every provider for its current value and builds a new service, so nothing is
 * cached here. The create method returns a new factory behind the Factory interface.
 * newStoreCardServiceImpl builds a service directly from values already in hand.
 */
package de.belnoza.db;

import de.belnoza.common.util.Logger;
import de.belnoza.services.profile.ProfileService;
import de.belnoza.services.settings.SettingsService;
import de.belnoza.services.stores.StoreManager;

import unnamed.Database;
import unnamed.Factory;
import unnamed.Provider2;

public final class StoreCardServiceImpl_Factory implements Factory<StoreCardServiceImpl> {

    private final Provider2<Database> dbProvider;

    private final Provider2<StoreManager> storeManagerProvider;

    private final Provider2<ProfileService> profileServiceProvider;

    private final Provider2<Logger> loggerProvider;

    private final Provider2<SettingsService> settingsServiceProvider;

    public StoreCardServiceImpl_Factory(Provider2<Database> dbProvider, Provider2<StoreManager> storeManagerProvider, Provider2<ProfileService> profileServiceProvider, Provider2<Logger> loggerProvider, Provider2<SettingsService> settingsServiceProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider is accepted here and fails later, when get calls it.
        assert dbProvider != null;
        this.dbProvider = dbProvider;
        assert storeManagerProvider != null;
        this.storeManagerProvider = storeManagerProvider;
        assert profileServiceProvider != null;
        this.profileServiceProvider = profileServiceProvider;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert settingsServiceProvider != null;
        this.settingsServiceProvider = settingsServiceProvider;
    }

    @Override
    public StoreCardServiceImpl get() {
        // Arguments are fetched in constructor order: database, store manager, profile service,
        // logger, settings service. The factory is in the same package, so it can reach the
        // package-private constructor.
        return new StoreCardServiceImpl(dbProvider.get(), storeManagerProvider.get(), profileServiceProvider.get(), loggerProvider.get(), settingsServiceProvider.get());
    }

    public static Factory<StoreCardServiceImpl> create(Provider2<Database> dbProvider, Provider2<StoreManager> storeManagerProvider, Provider2<ProfileService> profileServiceProvider, Provider2<Logger> loggerProvider, Provider2<SettingsService> settingsServiceProvider) {
        return new StoreCardServiceImpl_Factory(dbProvider, storeManagerProvider, profileServiceProvider, loggerProvider, settingsServiceProvider);
    }

    /**
     * Proxies {@link StoreCardServiceImpl#StoreCardServiceImpl(Database, StoreManager, ProfileService, Logger, SettingsService)}
     */
    public static StoreCardServiceImpl newStoreCardServiceImpl(Database db, StoreManager storeManager, ProfileService profileService, Logger logger, SettingsService settingsService) {
        return new StoreCardServiceImpl(db, storeManager, profileService, logger, settingsService);
    }
}
