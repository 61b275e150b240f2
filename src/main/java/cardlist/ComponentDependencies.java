/*
 * Holds the nineteen providers that ComponentProvider.create() reads to build a CardListViewModel.
 * The constructor takes factory types from AppComponent, plus one plain Provider2 for the support
 * object. It stores each in a Provider2 field of the matching product type. Nothing here calls
 * get(), so no dependency is resolved until create() runs; there five are fetched at once and the
 * other fourteen are wrapped as LazyValue.
 */
package cardlist;

import app.abtest.AbTestProvider;
import app.galtevex.GalteVexService;
import app.cardtypes.provider.ProviderRepository;
import component.AppComponent;
import app.alrelin.AlreLinService;
import app.services.FeatureAvailabilityService;
import giftcard.GiftCardService;
import app.hints.HintScheduler;
import inject.Provider2;
import app.logo.LogoCache;
import app.loyalty.LoyaltyCardService;
import app.offers.OfferService;
import offers.OfferRepository;
import app.pass.PassRepository;
import points.PointsService;
import app.factories.EventSink;
import app.settings4.SettingsService;
import pelrevex.PelreVexState;
import app.snooze.SnoozeService;
import support.CardListSupport;
import testdata.CardProvider;

public final class ComponentDependencies {

    /**
     * Yields the EventSink; create() wraps it as a LazyValue.
     */
    public final Provider2<EventSink> appProvider;
    /**
     * Resolved right away by create(), as are snoozeServiceProvider, supportProvider,
     * abTestProviderProvider and pelreVexStateProvider.
     */
    public final Provider2<LoyaltyCardService> loyaltyCardServiceProvider;
    public final Provider2<ProviderRepository> providerRepositoryProvider;
    public final Provider2<LogoCache> logoCacheProvider;
    public final Provider2<PassRepository> passRepositoryProvider;
    public final Provider2<GiftCardService> giftCardServiceProvider;
    public final Provider2<PointsService> pointsServiceProvider;
    /**
     * Holds AlreLinService, fed from the couponServiceFactory argument.
     */
    public final Provider2<AlreLinService> couponServiceProvider;
    /**
     * Holds GalteVexService, fed from the signUpServiceFactory argument.
     */
    public final Provider2<GalteVexService> signUpServiceProvider;
    public final Provider2<OfferService> offerServiceProvider;
    public final Provider2<OfferRepository> offerRepositoryProvider;
    public final Provider2<SnoozeService> snoozeServiceProvider;
    public final Provider2<HintScheduler> hintSchedulerProvider;
    public final Provider2<SettingsService> settingsServiceProvider;
    /**
     * The only dependency given as a plain Provider2 rather than an AppComponent factory.
     */
    public final Provider2<CardListSupport> supportProvider;
    public final Provider2<AbTestProvider> abTestProviderProvider;
    public final Provider2<FeatureAvailabilityService> featureAvailabilityProvider;
    public final Provider2<PelreVexState> pelreVexStateProvider;
    /**
     * Last field and also the last CardListViewModel constructor argument; create() wraps it as a
     * LazyValue.
     */
    public final Provider2<CardProvider> cardProviderProvider;

    /**
     * Each factory argument must be assignable to the Provider2 field it fills. Parameter order
     * mirrors field order, and every argument is stored as given with no null check.
     */
    public ComponentDependencies(AppComponent.EventSinkFactory eventSinkFactory, AppComponent.LoyaltyCardServiceFactory loyaltyCardServiceFactory, AppComponent.ProviderRepositoryFactory providerRepositoryFactory, AppComponent.LogoCacheFactory logoCacheFactory, AppComponent.PassRepositoryFactory passRepositoryFactory, AppComponent.GiftCardServiceFactory giftCardServiceFactory, AppComponent.PointsServiceFactory pointsServiceFactory, AppComponent.AlreLinServiceFactory couponServiceFactory, AppComponent.GalteVexServiceFactory signUpServiceFactory, AppComponent.OfferServiceFactory offerServiceFactory, AppComponent.OfferRepositoryFactory offerRepositoryFactory, AppComponent.SnoozeServiceFactory snoozeServiceFactory, AppComponent.HintSchedulerFactory hintSchedulerFactory, AppComponent.SettingsServiceFactory settingsServiceFactory, Provider2 supportProvider, AppComponent.AbTestProviderFactory abTestProviderFactory, AppComponent.FeatureAvailabilityServiceFactory featureAvailabilityFactory, AppComponent.PelreVexStateFactory pelreVexStateFactory, AppComponent.CardProviderFactory cardProviderFactory) {
        this.appProvider = eventSinkFactory;
        this.loyaltyCardServiceProvider = loyaltyCardServiceFactory;
        this.providerRepositoryProvider = providerRepositoryFactory;
        this.logoCacheProvider = logoCacheFactory;
        this.passRepositoryProvider = passRepositoryFactory;
        this.giftCardServiceProvider = giftCardServiceFactory;
        this.pointsServiceProvider = pointsServiceFactory;
        this.couponServiceProvider = couponServiceFactory;
        this.signUpServiceProvider = signUpServiceFactory;
        this.offerServiceProvider = offerServiceFactory;
        this.offerRepositoryProvider = offerRepositoryFactory;
        this.snoozeServiceProvider = snoozeServiceFactory;
        this.hintSchedulerProvider = hintSchedulerFactory;
        this.settingsServiceProvider = settingsServiceFactory;
        this.supportProvider = supportProvider;
        this.abTestProviderProvider = abTestProviderFactory;
        this.featureAvailabilityProvider = featureAvailabilityFactory;
        this.pelreVexStateProvider = pelreVexStateFactory;
        this.cardProviderProvider = cardProviderFactory;
    }
}
