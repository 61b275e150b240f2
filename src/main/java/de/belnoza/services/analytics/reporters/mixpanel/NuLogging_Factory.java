/*
 * Creates NuLogging objects for the object-factory framework from eight providers. provideInstance
 * asks the Context and SuperPropertiesGlobalManager providers for values right away and wraps the
 * other six with LazyProviders.lazy as Lazy handles. Each get call builds a new NuLogging, so the
 * constructor's blocking card list read and its three feed subscriptions run again every time.
 * create only stores providers, and newNuLogging takes ready values and Lazy handles.
 */
package de.belnoza.services.analytics.reporters.mixpanel;

import android.content.Context;
import android.content.SharedPreferences;

import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.fcm.FcmService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.regions.RegionService;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.ObjectFactory;
import unnamed.ObjectProvider;

public final class NuLogging_Factory implements ObjectFactory<NuLogging> {
  /**
   * The Context handed to NuLogging, which uses it to open the Mixpanel instance and to look up
   * the advertising id.
   */
  private final ObjectProvider<Context> ctxProvider;

  /**
   * Resolved eagerly; NuLogging's constructor fills it with the card list before returning.
   */
  private final ObjectProvider<SuperPropertiesGlobalManager> superPropertiesGlobalManagerProvider;

  private final ObjectProvider<CardPicService> cardPicServiceProvider;

  private final ObjectProvider<FcmService> fcmServiceProvider;

  /**
   * Passed to NuLogging as its loyaltyCardService parameter.
   */
  private final ObjectProvider<LoyaltyCardService> storeCardServiceProvider;

  private final ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider;

  private final ObjectProvider<RegionService> regionServiceProvider;

  private final ObjectProvider<SharedPreferences> prefsProvider;

  public NuLogging_Factory(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<SuperPropertiesGlobalManager> superPropertiesGlobalManagerProvider,
      ObjectProvider<CardPicService> cardPicServiceProvider,
      ObjectProvider<FcmService> fcmServiceProvider,
      ObjectProvider<LoyaltyCardService> storeCardServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    this.ctxProvider = ctxProvider;
    this.superPropertiesGlobalManagerProvider = superPropertiesGlobalManagerProvider;
    this.cardPicServiceProvider = cardPicServiceProvider;
    this.fcmServiceProvider = fcmServiceProvider;
    this.storeCardServiceProvider = storeCardServiceProvider;
    this.providerLogoServiceProvider = providerLogoServiceProvider;
    this.regionServiceProvider = regionServiceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public NuLogging get() {
    // Passes the stored providers in the order in which the NuLogging constructor declares its
    // parameters.
    return provideInstance(
        ctxProvider,
        superPropertiesGlobalManagerProvider,
        cardPicServiceProvider,
        fcmServiceProvider,
        storeCardServiceProvider,
        providerLogoServiceProvider,
        regionServiceProvider,
        prefsProvider);
  }

  public static NuLogging provideInstance(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<SuperPropertiesGlobalManager> superPropertiesGlobalManagerProvider,
      ObjectProvider<CardPicService> cardPicServiceProvider,
      ObjectProvider<FcmService> fcmServiceProvider,
      ObjectProvider<LoyaltyCardService> storeCardServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    // Only the first two arguments are resolved here. The constructor itself calls get on the card
    // service, FCM service and preferences handles, so those are resolved during construction too.
    return new NuLogging(
        ctxProvider.get(),
        superPropertiesGlobalManagerProvider.get(),
        LazyProviders.lazy(cardPicServiceProvider),
        LazyProviders.lazy(fcmServiceProvider),
        LazyProviders.lazy(storeCardServiceProvider),
        LazyProviders.lazy(providerLogoServiceProvider),
        LazyProviders.lazy(regionServiceProvider),
        LazyProviders.lazy(prefsProvider));
  }

  /**
   * Stores the providers without calling any of them; nothing is built until get.
   */
  public static NuLogging_Factory create(
      ObjectProvider<Context> ctxProvider,
      ObjectProvider<SuperPropertiesGlobalManager> superPropertiesGlobalManagerProvider,
      ObjectProvider<CardPicService> cardPicServiceProvider,
      ObjectProvider<FcmService> fcmServiceProvider,
      ObjectProvider<LoyaltyCardService> storeCardServiceProvider,
      ObjectProvider<LoyaltyProviderLogoService> providerLogoServiceProvider,
      ObjectProvider<RegionService> regionServiceProvider,
      ObjectProvider<SharedPreferences> prefsProvider) {
    return new NuLogging_Factory(
        ctxProvider,
        superPropertiesGlobalManagerProvider,
        cardPicServiceProvider,
        fcmServiceProvider,
        storeCardServiceProvider,
        providerLogoServiceProvider,
        regionServiceProvider,
        prefsProvider);
  }

  /**
   * superPropertiesGlobalManager is typed Object and cast below, so passing anything other than a
   * SuperPropertiesGlobalManager fails with ClassCastException at run time rather than at compile
   * time.
   */
  public static NuLogging newNuLogging(
      Context ctx,
      Object superPropertiesGlobalManager,
      Lazy<CardPicService> cardPicService,
      Lazy<FcmService> fcmService,
      Lazy<LoyaltyCardService> loyaltyCardService,
      Lazy<LoyaltyProviderLogoService> providerLogoService,
      Lazy<RegionService> regionService,
      Lazy<SharedPreferences> prefs) {
    return new NuLogging(
        ctx,
        (de.belnoza.services.analytics.reporters.mixpanel.SuperPropertiesGlobalManager)
            superPropertiesGlobalManager,
        cardPicService,
        fcmService,
        loyaltyCardService,
        providerLogoService,
        regionService,
        prefs);
  }
}
