/*
 * Holds twelve injected providers for the migration wall as public final fields. Each constructor
 * parameter is assigned to one field, and none is resolved here; callers pull values with get when
 * they need them.
 */
package migration.wall;

import app.nav.ProviderModule;

import account.AccountService;
import app.auth2.VelveViaState;
import app.country.CountryService;
import app.region.RegionRepository;
import app.regions.MigrationConfigProvider;
import app.storage.providers.PrideZaService;
import app.tracking.EventSink;
import priderel.LoyaltyCardService;
import settings.SettingsRepository;
import storage.StorageService;
import wall.migration.RenviZaController;

public final class ServiceProviders {
    /**
     * Pick fields by type parameter, not by name: analyticsProvider yields RegionRepository,
     * cacheProvider EventSink, notificationChannelProvider RenviZaController,
     * notificationServiceProvider AccountService, offersProvider LoyaltyCardService,
     * remoteConfigProvider PrideZaService, rewardsProvider CountryService and tracker
     * MigrationConfigProvider.
     */
    public final bl.a_2<RegionRepository> analyticsProvider;
    public final bl.a_2<EventSink> cacheProvider;
    public final bl.a_2<AppContextHolder> contextProvider;
    public final bl.a_2<RenviZaController> notificationChannelProvider;
    public final bl.a_2<AccountService> notificationServiceProvider;
    public final bl.a_2<LoyaltyCardService> offersProvider;
    public final bl.a_2<PrideZaService> remoteConfigProvider;
    public final bl.a_2<CountryService> rewardsProvider;
    public final bl.a_2<SettingsRepository> settingsProvider;
    public final bl.a_2<StorageService> storageProvider;
    public final bl.a_2<MigrationConfigProvider> tracker;
    public final bl.a_2<VelveViaState> sessionProvider;

    /**
     * Arguments are positional and ordered differently from the field declarations, so swapping
     * two raw bl.a_2 parameters still compiles but gives a field the wrong element type. The
     * h9.d_2 and ProviderModule parameters must be bl.a_2 subtypes to be stored.
     */
    public ServiceProviders(h9.d_2 contextProvider, ProviderModule.NotificationChannelProvider notificationChannelProvider, bl.a_2 notificationServiceProvider, bl.a_2 offersProvider, ProviderModule.StorageProvider storageProvider, bl.a_2 analyticsProvider, bl.a_2 sessionProvider, ProviderModule.RemoteConfigProvider remoteConfigProvider, bl.a_2 cacheProvider, ProviderModule.TrackerProvider trackerProvider, ProviderModule.SettingsProvider settingsProvider, ProviderModule.RewardsProvider rewardsProvider) {
        this.contextProvider = contextProvider;
        this.notificationChannelProvider = notificationChannelProvider;
        this.notificationServiceProvider = notificationServiceProvider;
        this.offersProvider = offersProvider;
        this.storageProvider = storageProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionProvider = sessionProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.cacheProvider = cacheProvider;
        // trackerProvider is the one parameter stored under a different field name.
        this.tracker = trackerProvider;
        this.settingsProvider = settingsProvider;
        this.rewardsProvider = rewardsProvider;
    }
}
