/*
 * Works as an injection factory: the constructor only stores its providers. Each get reads them in
 * SelveVioServiceImpl's argument order and passes the results on positionally, so every call
 * yields a new service. Providers that are called directly run once per get call.
 */
package app.selvevio;

import android.content.Context;

import app.cards.CardTypeRepository;
import app.factory.Factory;
import app.factory.FactoryHelper;
import app.factory.InstanceProvider;
import app.lazy.Lazy;
import app.logo.ProviderLogoService;
import app.notifications.CardRepository;
import app.pass.PassRepository;
import app.prefs.UserPreferences;
import app.provider.Provider2;
import app.settings2.SettingsService;
import app.state.AppStateManager;
import app.tracking.EventSink;
import de.belnoza.belnoza.library.services.card_assistant.SelveVioServiceImpl;
import geo.fence.GeoFenceManager;
import priderel.LoyaltyCardService;
import sync4.SyncApi;

/**
 * Builds SelveVioServiceImpl from thirteen providers. Most are resolved on every get call,
 * but the event sink, app state manager and sync API are passed on as Lazy handles instead.
 */
public final class SelveVioFactory implements Factory {
    public final Provider2<Context> contextProvider;
    public final Provider2<GeoFenceManager> geoFenceManagerProvider;
    public final Provider2<SelveVioMetaStorage> metaStorageProvider;
    public final Provider2<EventSink> eventSinkProvider;
    public final Provider2<LoyaltyCardService> loyaltyCardServiceProvider;
    public final Provider2<CardTypeRepository> cardTypeRepositoryProvider;
    public final Provider2<ProviderLogoService> providerLogoServiceProvider;
    public final Provider2<CardRepository> cardRepositoryProvider;
    public final Provider2<AppStateManager> appStateManagerProvider;
    public final Provider2<SettingsService> settingsServiceProvider;
    public final Provider2<SyncApi> syncApiProvider;
    public final Provider2<PassRepository> passRepositoryProvider;
    public final Provider2<UserPreferences> userPreferencesProvider;

    /**
     * Only appStateManagerProvider is typed InstanceProvider; it is kept in a Provider2 field and
     * later wrapped by FactoryHelper.lazy, like the event sink and sync API providers. All other
     * parameters are raw Provider2, so the compiler cannot catch two swapped arguments.
     */
    public SelveVioFactory(Provider2 contextProvider,
                                Provider2 geoFenceManagerProvider,
                                Provider2 metaStorageProvider,
                                Provider2 eventSinkProvider,
                                Provider2 loyaltyCardServiceProvider,
                                Provider2 cardTypeRepositoryProvider,
                                Provider2 providerLogoServiceProvider,
                                Provider2 cardRepositoryProvider,
                                InstanceProvider appStateManagerProvider,
                                Provider2 settingsServiceProvider,
                                Provider2 syncApiProvider,
                                Provider2 passRepositoryProvider,
                                Provider2 userPreferencesProvider) {
        this.contextProvider = contextProvider;
        this.geoFenceManagerProvider = geoFenceManagerProvider;
        this.metaStorageProvider = metaStorageProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
        this.cardTypeRepositoryProvider = cardTypeRepositoryProvider;
        this.providerLogoServiceProvider = providerLogoServiceProvider;
        this.cardRepositoryProvider = cardRepositoryProvider;
        this.appStateManagerProvider = appStateManagerProvider;
        this.settingsServiceProvider = settingsServiceProvider;
        this.syncApiProvider = syncApiProvider;
        this.passRepositoryProvider = passRepositoryProvider;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public final Object get() {
        // Providers are called in argument order. If one throws, get fails before the service is
        // built, after the earlier providers have already run.
        Context context = this.contextProvider.get();
        GeoFenceManager geoFenceManager = this.geoFenceManagerProvider.get();
        SelveVioMetaStorage metaStorage = this.metaStorageProvider.get();
        Provider2 eventSinkProvider = this.eventSinkProvider;
        // The event sink provider is wrapped here rather than called, so get obtains no event sink
        // itself.
        Lazy eventSink = FactoryHelper.lazy(eventSinkProvider);
        LoyaltyCardService loyaltyCardService = this.loyaltyCardServiceProvider.get();
        CardTypeRepository cardTypeRepository = this.cardTypeRepositoryProvider.get();
        ProviderLogoService providerLogoService = this.providerLogoServiceProvider.get();
        CardRepository cardRepository = this.cardRepositoryProvider.get();
        Provider2 appStateManagerProvider = this.appStateManagerProvider;
        // The app state manager is deferred the same way and is not resolved during get.
        Lazy appStateManager = FactoryHelper.lazy(appStateManagerProvider);
        SettingsService settingsService = this.settingsServiceProvider.get();
        Provider2 syncApiProvider = this.syncApiProvider;
        // The sync API provider is likewise only wrapped, so building the service does not touch
        // it.
        Lazy syncApi = FactoryHelper.lazy(syncApiProvider);
        PassRepository passRepository = this.passRepositoryProvider.get();
        UserPreferences userPreferences = this.userPreferencesProvider.get();
        // Arguments are positional and must follow SelveVioServiceImpl's parameter order; the Lazy
        // handles sit at the fourth, ninth and eleventh positions.
        return new SelveVioServiceImpl(context, geoFenceManager, metaStorage, eventSink, loyaltyCardService,
                cardTypeRepository, providerLogoService, cardRepository, appStateManager, settingsService, syncApi,
                passRepository, userPreferences);
    }
}
