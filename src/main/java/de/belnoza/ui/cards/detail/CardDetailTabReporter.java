/*
 * Sends analytics events when a card-detail tab becomes visible, hooking into the tab callbacks of
 * CardDetailTabShownListener. The info, points and coupon hooks each load a value pair through
 * PointsAndAlreLinSingleComposer and put both parts into their event. The offers hook loads the
 * provider's targeted offers, and the stores hook loads nearby store info. Every subscription goes
 * into one CompositeDisposable, where it stays until unsubscribeAll clears them. Lazy services are
 * resolved with get() each time a tab is shown, not when the reporter is built.
 */
package de.belnoza.ui.cards.detail;

import de.belnoza.communication.dto.app_state.Provider;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.services.analytics.Analytics;
import de.belnoza.services.analytics.events.AlreLinTabDisplayedEvent;
import de.belnoza.services.analytics.events.NotesTabDisplayedEvent;
import de.belnoza.services.analytics.events.OfferListDisplayedForProviderEvent;
import de.belnoza.services.analytics.events.OfferTeasedEvent;
import de.belnoza.services.analytics.events.PointsTabDisplayedEvent;
import de.belnoza.services.analytics.events.StoreFinderListDisplayedEvent;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.services.cardlinkedcoupons.AlreLinService;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.offers.OfferManager;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.storeinfo.StoreInfo;
import de.belnoza.services.storeinfo.StoreInfoService;
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer;

import unnamed.AndroidSchedulers;
import unnamed.CompositeDisposable;
import unnamed.DiagnosticLog;
import unnamed.Lazy;
import unnamed.Schedulers;

public class CardDetailTabReporter extends CardDetailTabShownListener {

    private final LoyaltyCardPlus card;
    private final Lazy<Analytics> analytics;
    private final OfferManager offerManager;
    private final Lazy<PointsService> pointsAPIService;
    private final Lazy<AlreLinService> alreLinService;
    private final Lazy<StoreInfoService> storeInfoService;
    /**
     * Holds the pending subscriptions from every hook; each tab display adds one, so switching
     * tabs repeatedly adds another subscription each time.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    CardDetailTabReporter(CardDetailPageAdapter adapter, LoyaltyCardPlus card,
                          Lazy<Analytics> analytics, OfferManager offerManager,
                          Lazy<PointsService> pointsAPIService,
                          Lazy<AlreLinService> alreLinService,
                          Lazy<StoreInfoService> storeInfoService) {
        super(adapter);
        this.card = card;
        this.analytics = analytics;
        this.offerManager = offerManager;
        this.pointsAPIService = pointsAPIService;
        this.storeInfoService = storeInfoService;
        this.alreLinService = alreLinService;
    }


    @Override
    void onCardTabShown() {
        DiagnosticLog.debug("Card tab shown");
    }

    @Override
    void onInfoTabShown() {
        DiagnosticLog.debug("Info tab shown");
        // On success, the first and second parts of the pair go into the event in that order. On
        // failure, the error is wrapped in an Error and reported, and no event is sent.
        disposables.add(
                PointsAndAlreLinSingleComposer.INSTANCE
                        .compose(card, pointsAPIService.get(), alreLinService.get())
                        .subscribe((pair) -> {
                            analytics.get().trigger(new NotesTabDisplayedEvent(
                                    card,
                                    pair.getFirst(),
                                    pair.getSecond()
                            ));
                        }, e -> DiagnosticLog.report(new Error("loading points state failed", e)))
        );
    }

    @Override
    void onOffersTabShown() {
        DiagnosticLog.debug("Offers tab shown");
        // Fires one OfferTeasedEvent per offer and then a single list event with the count: three
        // offers give four events, and an empty list gives only the list event with 0. Failures
        // are only debug-logged.
        disposables.add(
                offerManager.getTargetedOfferHeadersForCardDetailFeed(card.getProvider())
                        .subscribe(offers -> {
                            for (Offer offer : offers) {
                                analytics.get().trigger(new OfferTeasedEvent(offer));
                            }
                            analytics.get().trigger(
                                    new OfferListDisplayedForProviderEvent(
                                            card.getProvider(),
                                            offers.size()));
                        }, e -> DiagnosticLog.debug(e, "offer teased reporting failed"))
        );
    }

    @Override
    void onPointsTabShown() {
        DiagnosticLog.debug("Points tab shown");
        // Same loading path as the info tab, but sends a PointsTabDisplayedEvent; the error
        // message is the same text, so the two paths can't be told apart by message alone.
        disposables.add(
                PointsAndAlreLinSingleComposer.INSTANCE
                        .compose(card, pointsAPIService.get(), alreLinService.get())
                        .subscribe((pair) -> {
                            analytics.get().trigger(new PointsTabDisplayedEvent(
                                    card,
                                    pair.getFirst(),
                                    pair.getSecond()
                            ));
                        }, e -> DiagnosticLog.report(new Error("loading points state failed", e)))
        );
    }

    @Override
    void onStoresTabShown() {
        // The store lookup runs on the io scheduler and its result is handled on the main thread.
        // An empty optional sends nothing, and errors go straight to DiagnosticLog.report.
        disposables.add(
                storeInfoService.get().getStoresAroundMeFeed(card.getProvider())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(optStoreInfo -> {
                            StoreInfo storeInfo = optStoreInfo.getValue();
                            if (storeInfo != null) {
                                reportStoreFinderDisplayed(storeInfo);
                            }
                        }, DiagnosticLog::report)
        );
    }

    @Override
    void onAlreLinTabShown() {
        DiagnosticLog.debug("AlreLin tab shown");
        // Same composer as the info and points tabs; the event is marked as displayed from the
        // card source.
        disposables.add(
                PointsAndAlreLinSingleComposer.INSTANCE
                        .compose(card, pointsAPIService.get(), alreLinService.get())
                        .subscribe((pair) -> {
                            analytics.get().trigger(new AlreLinTabDisplayedEvent(
                                    card,
                                    pair.getFirst(),
                                    pair.getSecond(),
                                    MixpanelInterface.CardLinkedCouponsTabDisplayedCardLinkedCouponsTabDisplaySource.CARD
                            ));
                        }, e -> DiagnosticLog.report(new Error("loading card linked coupon state failed", e)))
        );
    }

    /**
     * Builds the Provider for the event from the store info's id, name and logo rather than from
     * the card, and counts its store locations. The debug line is written only here, so it appears
     * only when store info arrived.
     */
    private void reportStoreFinderDisplayed(StoreInfo storeInfo) {
        DiagnosticLog.debug("Stores tab shown");
        StoreFinderListDisplayedEvent event = new StoreFinderListDisplayedEvent(
                new Provider(storeInfo.getId(), storeInfo.getName(), storeInfo.getLogo()),
                storeInfo.getStoreLocations().size(),
                MixpanelInterface.StoreFinderListDisplayedStoreFinderDisplaySource.CARD
        );
        analytics.get().trigger(event);
    }

    /**
     * Clears every subscription added so far; later tab displays can still add new ones.
     */
    void unsubscribeAll() {
        disposables.clear();
    }
}
