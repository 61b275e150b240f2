/*
 * Creates SuperPropertiesGlobalManager instances from ObjectProviders. The constructor and
 * create() only store the fourteen providers. Each get() goes through provideInstance, which
 * resolves the context and settings service at once and wraps the other providers with
 * LazyProviders.lazy, so those services are created only when the manager first uses them.
 * newSuperPropertiesGlobalManager skips the providers and takes values the caller has already
 * resolved or wrapped.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.content.Context;
import android.content.SharedPreferences;

import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.app_launch.AppLaunchCounter;
import de.belnoza.services.appstate.AppStateManager;
import de.belnoza.services.device.DeviceManager;
import de.belnoza.services.location.LocationService;
import de.belnoza.services.lock.LockService;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.referrer.ReferrerService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.rewrites.RewriteEngineManager;
import de.belnoza.services.settings.SettingsService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

/**
 * Holds one provider for each manager dependency.
 */
public final class SuperPropertiesGlobalManager_Factory implements ObjectFactory<SuperPropertiesGlobalManager> {
  /**
   * Each provider field is stored unresolved and is read only when get() builds a manager.
   */
  private final ObjectProvider<Context> contextProvider;

  private final ObjectProvider<AppLaunchCounter> appLaunchCounterProvider;

  private final ObjectProvider<LocationService> locationServiceProvider;

  private final ObjectProvider<AppStateManager> stateManagerProvider;

  private final ObjectProvider<ABOracle> oracleProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  private final ObjectProvider<SettingsService> settingsServiceProvider;

  private final ObjectProvider<ReferrerService> referrerServiceProvider;

  private final ObjectProvider<SharedPreferences> prefsProvider;

  private final ObjectProvider<AccountService> accountServiceProvider;

  private final ObjectProvider<DeviceManager> deviceManagerProvider;

  private final ObjectProvider<LockService> lockServiceProvider;

  private final ObjectProvider<OfferManager> offerManagerProvider;

  private final ObjectProvider<RewriteEngineManager> rewriteEngineManagerProvider;

  /**
   * Only stores the providers; none of them is called here, so building the factory creates no
   * dependency.
   */
  public SuperPropertiesGlobalManager_Factory(ObjectProvider<Context> contextProvider,
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<AppStateManager> stateManagerProvider,
      ObjectProvider<ABOracle> oracleProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<ReferrerService> referrerServiceProvider,
      ObjectProvider<SharedPreferences> prefsProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<DeviceManager> deviceManagerProvider,
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<RewriteEngineManager> rewriteEngineManagerProvider) {
    this.contextProvider = contextProvider;
    this.appLaunchCounterProvider = appLaunchCounterProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.oracleProvider = oracleProvider;
    this.regionServiceProvider = regionServiceProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.referrerServiceProvider = referrerServiceProvider;
    this.prefsProvider = prefsProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.lockServiceProvider = lockServiceProvider;
    this.offerManagerProvider = offerManagerProvider;
    this.rewriteEngineManagerProvider = rewriteEngineManagerProvider;
  }

  /**
   * Builds a new manager on every call; this class keeps no instance between calls.
   */
  @Override
  public SuperPropertiesGlobalManager get() {
    return provideInstance(contextProvider, appLaunchCounterProvider, locationServiceProvider, stateManagerProvider, oracleProvider, regionServiceProvider, settingsServiceProvider, referrerServiceProvider, prefsProvider, accountServiceProvider, deviceManagerProvider, lockServiceProvider, offerManagerProvider, rewriteEngineManagerProvider);
  }

  /**
   * Arguments go to the manager constructor in its parameter order: context, launch counter,
   * location, state manager, oracle, region, settings, referrer, prefs, account, device, lock,
   * offer, rewrites. Only context and settings are resolved here with get(); the other twelve go
   * in as lazy wrappers.
   */
  public static SuperPropertiesGlobalManager provideInstance(ObjectProvider<Context> contextProvider, ObjectProvider<AppLaunchCounter> appLaunchCounterProvider, ObjectProvider<LocationService> locationServiceProvider, ObjectProvider<AppStateManager> stateManagerProvider, ObjectProvider<ABOracle> oracleProvider, ObjectProvider<RegionService> regionServiceProvider, ObjectProvider<SettingsService> settingsServiceProvider, ObjectProvider<ReferrerService> referrerServiceProvider, ObjectProvider<SharedPreferences> prefsProvider, ObjectProvider<AccountService> accountServiceProvider, ObjectProvider<DeviceManager> deviceManagerProvider, ObjectProvider<LockService> lockServiceProvider, ObjectProvider<OfferManager> offerManagerProvider, ObjectProvider<RewriteEngineManager> rewriteEngineManagerProvider) {
    return new SuperPropertiesGlobalManager(contextProvider.get(), LazyProviders.lazy(appLaunchCounterProvider), LazyProviders.lazy(locationServiceProvider), LazyProviders.lazy(stateManagerProvider), LazyProviders.lazy(oracleProvider), LazyProviders.lazy(regionServiceProvider), settingsServiceProvider.get(), LazyProviders.lazy(referrerServiceProvider), LazyProviders.lazy(prefsProvider), LazyProviders.lazy(accountServiceProvider), LazyProviders.lazy(deviceManagerProvider), LazyProviders.lazy(lockServiceProvider), LazyProviders.lazy(offerManagerProvider), LazyProviders.lazy(rewriteEngineManagerProvider));
  }

  /**
   * Static equivalent of the constructor, taking the same providers in the same order.
   */
  public static SuperPropertiesGlobalManager_Factory create(
      ObjectProvider<Context> contextProvider,
      ObjectProvider<AppLaunchCounter> appLaunchCounterProvider,
      ObjectProvider<LocationService> locationServiceProvider,
      ObjectProvider<AppStateManager> stateManagerProvider,
      ObjectProvider<ABOracle> oracleProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<SettingsService> settingsServiceProvider,
      ObjectProvider<ReferrerService> referrerServiceProvider,
      ObjectProvider<SharedPreferences> prefsProvider,
      ObjectProvider<AccountService> accountServiceProvider,
      ObjectProvider<DeviceManager> deviceManagerProvider,
      ObjectProvider<LockService> lockServiceProvider,
      ObjectProvider<OfferManager> offerManagerProvider,
      ObjectProvider<RewriteEngineManager> rewriteEngineManagerProvider) {
    return new SuperPropertiesGlobalManager_Factory(contextProvider, appLaunchCounterProvider, locationServiceProvider, stateManagerProvider, oracleProvider, regionServiceProvider, settingsServiceProvider, referrerServiceProvider, prefsProvider, accountServiceProvider, deviceManagerProvider, lockServiceProvider, offerManagerProvider, rewriteEngineManagerProvider);
  }

  /**
   * Constructs the manager directly, so the caller must supply the resolved context and settings
   * service and Lazy wrappers for the other twelve dependencies.
   */
  public static SuperPropertiesGlobalManager newSuperPropertiesGlobalManager(Context context,
      Lazy<AppLaunchCounter> appLaunchCounter, Lazy<LocationService> locationService,
      Lazy<AppStateManager> stateManager, Lazy<ABOracle> oracle,
      Lazy<RegionService> regionService, SettingsService settingsService,
      Lazy<ReferrerService> referrerService, Lazy<SharedPreferences> prefs,
      Lazy<AccountService> accountService, Lazy<DeviceManager> deviceManager,
      Lazy<LockService> lockService, Lazy<OfferManager> offerManager,
      Lazy<RewriteEngineManager> rewriteEngineManager) {
    return new SuperPropertiesGlobalManager(context, appLaunchCounter, locationService, stateManager, oracle, regionService, settingsService, referrerService, prefs, accountService, deviceManager, lockService, offerManager, rewriteEngineManager);
  }
}
