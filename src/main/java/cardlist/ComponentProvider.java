/*
 * Creates CardListViewModel instances from the providers in ComponentDependencies. Each create()
 * call resolves five dependencies right away with get() and wraps the other fourteen with
 * SingleCheckProvider.asLazy, so those fourteen are not fetched here. Arguments go to the view
 * model constructor in the same order as the dependency fields.
 */
package cardlist;

import app.abtest.AbTestProvider;
import app.di.core.SingleCheckProvider;
import lazy.LazyValue;
import app.loyalty.LoyaltyCardService;
import pelrevex.PelreVexState;
import app.snooze.SnoozeService;
import support.CardListSupport;

public final class ComponentProvider implements CardListViewModel.Factory {

    public final ComponentDependencies dependencies;

    public ComponentProvider(ComponentDependencies componentDependencies) {
        this.dependencies = componentDependencies;
    }

    @Override
    public final CardListViewModel create() {
        ComponentDependencies componentDependencies = this.dependencies;
        // Most arguments are the raw LazyValue type, so swapping two of them still compiles; keep
        // this order aligned with CardListViewModel's constructor.
        LazyValue eventSink = SingleCheckProvider.asLazy(componentDependencies.appProvider);
        // Fetched immediately, so any failure building the loyalty card service surfaces from
        // create() itself.
        LoyaltyCardService loyaltyCardService = componentDependencies.loyaltyCardServiceProvider.get();
        LazyValue providerRepository = SingleCheckProvider.asLazy(componentDependencies.providerRepositoryProvider);
        LazyValue logoCache = SingleCheckProvider.asLazy(componentDependencies.logoCacheProvider);
        LazyValue passRepository = SingleCheckProvider.asLazy(componentDependencies.passRepositoryProvider);
        LazyValue giftCardService = SingleCheckProvider.asLazy(componentDependencies.giftCardServiceProvider);
        LazyValue pointsService = SingleCheckProvider.asLazy(componentDependencies.pointsServiceProvider);
        LazyValue couponService = SingleCheckProvider.asLazy(componentDependencies.couponServiceProvider);
        LazyValue signUpService = SingleCheckProvider.asLazy(componentDependencies.signUpServiceProvider);
        LazyValue offerService = SingleCheckProvider.asLazy(componentDependencies.offerServiceProvider);
        LazyValue offerRepository = SingleCheckProvider.asLazy(componentDependencies.offerRepositoryProvider);
        // SnoozeService, CardListSupport, AbTestProvider and PelreVexState are also resolved right
        // away, alongside LoyaltyCardService.
        SnoozeService snoozeService = componentDependencies.snoozeServiceProvider.get();
        LazyValue hintScheduler = SingleCheckProvider.asLazy(componentDependencies.hintSchedulerProvider);
        LazyValue settingsService = SingleCheckProvider.asLazy(componentDependencies.settingsServiceProvider);
        CardListSupport cardListSupport = componentDependencies.supportProvider.get();
        AbTestProvider abTestProvider = componentDependencies.abTestProviderProvider.get();
        LazyValue featureAvailability = SingleCheckProvider.asLazy(componentDependencies.featureAvailabilityProvider);
        PelreVexState pelreVexState = componentDependencies.pelreVexStateProvider.get();
        LazyValue cardProvider = SingleCheckProvider.asLazy(componentDependencies.cardProviderProvider);
        // A new view model is built on every call; this class caches nothing between create()
        // invocations.
        return new CardListViewModel(eventSink, loyaltyCardService, providerRepository, logoCache, passRepository, giftCardService, pointsService, couponService, signUpService, offerService, offerRepository, snoozeService, hintScheduler, settingsService, cardListSupport, abTestProvider, featureAvailability, pelreVexState, cardProvider);
    }
}
