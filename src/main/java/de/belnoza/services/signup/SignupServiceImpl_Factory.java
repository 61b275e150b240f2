/*
 * Builds SignupServiceImpl instances from eight stored suppliers: app state manager, backend,
 * account service, location service, targeting engine, shared preferences, loyalty card service
 * and region service. get() forwards the fields to the static provideInstance, which constructs a
 * new SignupServiceImpl on every call. create mirrors the constructor, and newSignupServiceImpl
 * takes prepared arguments for callers that hold no suppliers.
 */
package de.belnoza.services.signup;

import android.content.SharedPreferences;

import de.belnoza.communication.BelnozaBackend;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.offers.targeting.TargetingEngine;
import de.belnoza.services.regions.RegionService;

import unnamed.avs;
import unnamed.avw;
import unnamed.avx;
import unnamed.bkl;

public final class SignupServiceImpl_Factory implements avx<SignupServiceImpl> {
    private final bkl<AppStateManager> appStateManagerProvider;
    private final bkl<BelnozaBackend> backendProvider;
    private final bkl<AccountService> accountServiceProvider;
    private final bkl<LocationService> locationServiceProvider;
    private final bkl<TargetingEngine> targetingEngineProvider;
    private final bkl<SharedPreferences> prefsProvider;
    /**
     * This field is typed as the LoyaltyCardService from the priderel package, not the app.loyalty
     * type that has the same simple name.
     */
    private final bkl<LoyaltyCardService> storeCardServiceProvider;
    private final bkl<RegionService> regionServiceProvider;

    /**
     * Stores the suppliers without resolving them, so no dependency is requested until get() or
     * provideInstance runs.
     */
    public SignupServiceImpl_Factory(bkl<AppStateManager> appStateManagerProvider, bkl<BelnozaBackend> backendProvider, bkl<AccountService> accountServiceProvider, bkl<LocationService> locationServiceProvider, bkl<TargetingEngine> targetingEngineProvider, bkl<SharedPreferences> prefsProvider, bkl<LoyaltyCardService> storeCardServiceProvider, bkl<RegionService> regionServiceProvider) {
        this.appStateManagerProvider = appStateManagerProvider;
        this.backendProvider = backendProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.locationServiceProvider = locationServiceProvider;
        this.targetingEngineProvider = targetingEngineProvider;
        this.prefsProvider = prefsProvider;
        this.storeCardServiceProvider = storeCardServiceProvider;
        this.regionServiceProvider = regionServiceProvider;
    }

    @Override
    public SignupServiceImpl get() {
        return provideInstance(this.appStateManagerProvider, this.backendProvider, this.accountServiceProvider, this.locationServiceProvider, this.targetingEngineProvider, this.prefsProvider, this.storeCardServiceProvider, this.regionServiceProvider);
    }

    public static SignupServiceImpl provideInstance(bkl<AppStateManager> appStateManagerProvider, bkl<BelnozaBackend> backendProvider, bkl<AccountService> accountServiceProvider, bkl<LocationService> locationServiceProvider, bkl<TargetingEngine> targetingEngineProvider, bkl<SharedPreferences> prefsProvider, bkl<LoyaltyCardService> storeCardServiceProvider, bkl<RegionService> regionServiceProvider) {
        // Seven of the eight suppliers go through avw.b and reach the constructor as avs values.
        // Only the SharedPreferences supplier is resolved with get() here, so the preferences
        // object itself is passed, in sixth position.
        return new SignupServiceImpl(avw.b(appStateManagerProvider), avw.b(backendProvider), avw.b(accountServiceProvider), avw.b(locationServiceProvider), avw.b(targetingEngineProvider), prefsProvider.get(), avw.b(storeCardServiceProvider), avw.b(regionServiceProvider));
    }

    public static SignupServiceImpl_Factory create(bkl<AppStateManager> appStateManagerProvider, bkl<BelnozaBackend> backendProvider, bkl<AccountService> accountServiceProvider, bkl<LocationService> locationServiceProvider, bkl<TargetingEngine> targetingEngineProvider, bkl<SharedPreferences> prefsProvider, bkl<LoyaltyCardService> storeCardServiceProvider, bkl<RegionService> regionServiceProvider) {
        return new SignupServiceImpl_Factory(appStateManagerProvider, backendProvider, accountServiceProvider, locationServiceProvider, targetingEngineProvider, prefsProvider, storeCardServiceProvider, regionServiceProvider);
    }

    /**
     * Takes the seven avs values and the preferences directly, in the same order as
     * provideInstance passes them to the constructor.
     */
    public static SignupServiceImpl newSignupServiceImpl(avs<AppStateManager> appStateManager, avs<BelnozaBackend> backend, avs<AccountService> accountService, avs<LocationService> locationService, avs<TargetingEngine> targetingEngine, SharedPreferences prefs, avs<LoyaltyCardService> storeCardService, avs<RegionService> regionService) {
        return new SignupServiceImpl(appStateManager, backend, accountService, locationService, targetingEngine, prefs, storeCardService, regionService);
    }

}
