/*
 * Fills the twelve injected fields of an EditCardPresenter from twelve providers held since
 * construction. Three values are resolved right away with get(): the logo service, the provider
 * manager and the Context. The other nine go in as Lazy wrappers that the presenter resolves
 * itself when it first uses them. No superclass helper is called, unlike the activity injectors,
 * so every field set here belongs to the presenter class. Each setter writes one field with no
 * checks, and the setters are static so a single field can be set without building the injector.
 */
package de.belnoza.ui.cards.edit;

import android.content.Context;

import de.belnoza.services.account.AccountService;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.card_processor.LoyaltyCardProcessor;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.cardpic.CardPicService;
import de.belnoza.services.live_validation.LiveValidationService;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.regions.RegionService;
import de.belnoza.services.stores.ProviderManager;

import unnamed.Lazy;
import unnamed.LazyProviders;
import unnamed.MembersInjector;
import unnamed.ObjectProvider;

public final class EditCardPresenter_MembersInjector implements MembersInjector<EditCardPresenter> {
    /**
     * One provider per presenter field, kept for the injector's lifetime and consulted again on
     * every injectMembers call.
     */
    private final ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider;

    private final ObjectProvider<RegionService> regionsServiceProvider;

    private final ObjectProvider<LoyaltyCardProcessor> cardProcessorProvider;

    private final ObjectProvider<ProviderManager> providerManagerProvider;

    private final ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider;

    private final ObjectProvider<LiveValidationService> liveValidationServiceProvider;

    private final ObjectProvider<Analytics> analyticsProvider;

    private final ObjectProvider<PointsService> pointsAPIServiceProvider;

    private final ObjectProvider<AlreLinService> alreLinServiceProvider;

    private final ObjectProvider<AccountService> accountServiceProvider;

    private final ObjectProvider<CardPicService> cardPicServiceProvider;

    private final ObjectProvider<Context> contextProvider;

    /**
     * All twelve parameter types differ, so a misordered argument list fails to compile rather
     * than wiring the wrong service.
     */
    public EditCardPresenter_MembersInjector(ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider, ObjectProvider<RegionService> regionsServiceProvider, ObjectProvider<LoyaltyCardProcessor> cardProcessorProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<LiveValidationService> liveValidationServiceProvider, ObjectProvider<Analytics> analyticsProvider, ObjectProvider<PointsService> pointsAPIServiceProvider, ObjectProvider<AlreLinService> alreLinServiceProvider, ObjectProvider<AccountService> accountServiceProvider, ObjectProvider<CardPicService> cardPicServiceProvider, ObjectProvider<Context> contextProvider) {
        this.logoServiceProvider = logoServiceProvider;
        this.regionsServiceProvider = regionsServiceProvider;
        this.cardProcessorProvider = cardProcessorProvider;
        this.providerManagerProvider = providerManagerProvider;
        this.loyaltyCardServiceProvider = loyaltyCardServiceProvider;
        this.liveValidationServiceProvider = liveValidationServiceProvider;
        this.analyticsProvider = analyticsProvider;
        this.pointsAPIServiceProvider = pointsAPIServiceProvider;
        this.alreLinServiceProvider = alreLinServiceProvider;
        this.accountServiceProvider = accountServiceProvider;
        this.cardPicServiceProvider = cardPicServiceProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Static factory that forwards its arguments unchanged to the constructor, in the same order.
     */
    public static MembersInjector<EditCardPresenter> create(ObjectProvider<LoyaltyProviderLogoService> logoServiceProvider, ObjectProvider<RegionService> regionsServiceProvider, ObjectProvider<LoyaltyCardProcessor> cardProcessorProvider, ObjectProvider<ProviderManager> providerManagerProvider, ObjectProvider<LoyaltyCardService> loyaltyCardServiceProvider, ObjectProvider<LiveValidationService> liveValidationServiceProvider, ObjectProvider<Analytics> analyticsProvider, ObjectProvider<PointsService> pointsAPIServiceProvider, ObjectProvider<AlreLinService> alreLinServiceProvider, ObjectProvider<AccountService> accountServiceProvider, ObjectProvider<CardPicService> cardPicServiceProvider, ObjectProvider<Context> contextProvider) {
        return new EditCardPresenter_MembersInjector(logoServiceProvider, regionsServiceProvider, cardProcessorProvider, providerManagerProvider, loyaltyCardServiceProvider, liveValidationServiceProvider, analyticsProvider, pointsAPIServiceProvider, alreLinServiceProvider, accountServiceProvider, cardPicServiceProvider, contextProvider);
    }

    @Override
    public void injectMembers(EditCardPresenter instance) {
        // Resolved eagerly: the presenter's logoService field is a plain
        // LoyaltyProviderLogoService, not a Lazy.
        injectLogoService(instance, logoServiceProvider.get());
        // From here the lazily passed services only get a wrapper, so the cost of building each
        // one is deferred until the presenter calls get() on that field.
        injectRegionsService(instance, LazyProviders.lazy(regionsServiceProvider));
        injectCardProcessor(instance, LazyProviders.lazy(cardProcessorProvider));
        // The provider manager is the second of the three values resolved during injection; its
        // field holds the instance directly.
        injectProviderManager(instance, providerManagerProvider.get());
        injectLoyaltyCardService(instance, LazyProviders.lazy(loyaltyCardServiceProvider));
        injectLiveValidationService(instance, LazyProviders.lazy(liveValidationServiceProvider));
        injectAnalytics(instance, LazyProviders.lazy(analyticsProvider));
        // The field is named pointsAPIService but holds a Lazy<PointsService>, matching the
        // provider of the same name.
        injectPointsAPIService(instance, LazyProviders.lazy(pointsAPIServiceProvider));
        injectAlreLinService(instance, LazyProviders.lazy(alreLinServiceProvider));
        injectAccountService(instance, LazyProviders.lazy(accountServiceProvider));
        injectCardPicService(instance, LazyProviders.lazy(cardPicServiceProvider));
        // Context is fetched last and stored as a plain reference, so the presenter keeps whatever
        // Context the provider returns for as long as the presenter lives.
        injectContext(instance, contextProvider.get());
    }

    /**
     * Setter for one of the three eager fields; it takes the resolved service, not a provider or
     * wrapper.
     */
    public static void injectLogoService(EditCardPresenter instance,
            LoyaltyProviderLogoService logoService) {
        instance.logoService = logoService;
    }

    /**
     * Setter for one of the nine lazy fields; callers must pass a Lazy wrapper, and a null
     * argument simply leaves the field null.
     */
    public static void injectRegionsService(EditCardPresenter instance,
            Lazy<RegionService> regionsService) {
        instance.regionsService = regionsService;
    }

    public static void injectCardProcessor(EditCardPresenter instance,
            Lazy<LoyaltyCardProcessor> cardProcessor) {
        instance.cardProcessor = cardProcessor;
    }

    public static void injectProviderManager(EditCardPresenter instance,
            ProviderManager providerManager) {
        instance.providerManager = providerManager;
    }

    public static void injectLoyaltyCardService(EditCardPresenter instance,
            Lazy<LoyaltyCardService> loyaltyCardService) {
        instance.loyaltyCardService = loyaltyCardService;
    }

    public static void injectLiveValidationService(EditCardPresenter instance,
            Lazy<LiveValidationService> liveValidationService) {
        instance.liveValidationService = liveValidationService;
    }

    public static void injectAnalytics(EditCardPresenter instance, Lazy<Analytics> analytics) {
        instance.analytics = analytics;
    }

    public static void injectPointsAPIService(EditCardPresenter instance,
            Lazy<PointsService> pointsAPIService) {
        instance.pointsAPIService = pointsAPIService;
    }

    public static void injectAlreLinService(EditCardPresenter instance,
            Lazy<AlreLinService> alreLinService) {
        instance.alreLinService = alreLinService;
    }

    public static void injectAccountService(EditCardPresenter instance,
            Lazy<AccountService> accountService) {
        instance.accountService = accountService;
    }

    public static void injectCardPicService(EditCardPresenter instance,
            Lazy<CardPicService> cardPicService) {
        instance.cardPicService = cardPicService;
    }

    /**
     * Plain assignment, so the presenter holds exactly the Context instance given here.
     */
    public static void injectContext(EditCardPresenter instance, Context context) {
        instance.context = context;
    }
}
