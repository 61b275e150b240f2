/*
 * Turns opt-in reporter callbacks about offers and pages into queued tracking events, but only for
 * content from the MARKTJAGD publisher; catalog page displays also accept MEINKAUF. Several
 * callbacks further require a catalog or fullscreen catalog type. Each matching callback calls
 * MjHelper.add with an action constant and the offer or page URL, leaving batching, upload and
 * retry to the helper.
 */
package de.belnoza.services.analytics.reporters.mj;

import de.belnoza.communication.dto.store_info.Provider;
import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.services.analytics.reporters.OptInReporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

public class MjReporter extends OptInReporter {

    /**
     * Used as action names, which become the top-level array keys in the upload JSON.
     */
    private static final String EVENT_TYPE_CLICK = "click";
    private static final String EVENT_TYPE_HOT_SPOT_CLICKED = "hot_spot_click";
    private static final String EVENT_TYPE_IMPRESSION = "impression";
    private static final String EVENT_TYPE_SHOW = "show";

    private MjHelper mj;
    /**
     * Only the provider is held at construction; the helper is fetched in init, and every report
     * method dereferences mj, so init must run first.
     */
    private final javax.inject.Provider<MjHelper> mjProvider;

    MjReporter(javax.inject.Provider<MjHelper> mjProvider) {
        super();
        this.mjProvider = mjProvider;
    }

    @Override
    public void init() {
        Logger.info("Mj logging init started");
        mj = mjProvider.get();
        Logger.info("Mj logging init finished");
    }

    @Override
    public void reportCatalogDisplayed(Offer offer, MixpanelInterface.BrataVexSource brataVexSource) {
        // Counted as a click on the offer URL; unlike the impression and page callbacks, the offer
        // type is not checked.
        if (offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD) {
            mj.add(EVENT_TYPE_CLICK, offer.getUrl());
        }
    }

    @Override
    public void reportLookbookDisplayed(Offer offer, MixpanelInterface.BrataVexSource brataVexSource) {
        if (offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD) {
            mj.add(EVENT_TYPE_CLICK, offer.getUrl());
        }
    }

    @Override
    public void reportOfferTeased(Offer offer) {
        // Impressions are only recorded for catalog or fullscreen catalog offers.
        if ((offer.getType() == Offer.OfferType.CATALOG || offer.getType() == Offer.OfferType.FULLSCREEN_CATALOG)
                && offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD) {
            mj.add(EVENT_TYPE_IMPRESSION, offer.getUrl());
        }
    }

    @Override
    public void reportCatalogPageDisplayed(CatalogOffer offer, OfferPage page, MixpanelInterface.BrataVexSource brataVexSource) {
        // A page view emits two events for the same page URL, show then click, each queued
        // separately and each resetting the helper's one-second timer.
        if ((offer.getType() == Offer.OfferType.CATALOG || offer.getType() == Offer.OfferType.FULLSCREEN_CATALOG)
                && (offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD || offer.getContentPublisher() == Offer.ContentPublisher.MEINKAUF)) {
            mj.add(EVENT_TYPE_SHOW, page.getUrl());
        }
        if ((offer.getType() == Offer.OfferType.CATALOG || offer.getType() == Offer.OfferType.FULLSCREEN_CATALOG)
                && (offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD || offer.getContentPublisher() == Offer.ContentPublisher.MEINKAUF)) {
            mj.add(EVENT_TYPE_CLICK, page.getUrl());
        }
    }

    @Override
    public void reportOfferPageDisplayed(CatalogOffer offer, OfferPage page, MixpanelInterface.BrataVexSource brataVexSource) {
        // Same pair as for catalog pages, but here only MARKTJAGD qualifies.
        if ((offer.getType() == Offer.OfferType.CATALOG || offer.getType() == Offer.OfferType.FULLSCREEN_CATALOG)
                && offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD) {
            mj.add(EVENT_TYPE_SHOW, page.getUrl());
        }
        if ((offer.getType() == Offer.OfferType.CATALOG || offer.getType() == Offer.OfferType.FULLSCREEN_CATALOG)
                && offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD) {
            mj.add(EVENT_TYPE_CLICK, page.getUrl());
        }
    }

    @Override
    public void reportHotspotClicked(Provider provider, CatalogOffer offer, OfferPage page, String hotSpotUrl) {

        if ((offer.getType() == Offer.OfferType.CATALOG || offer.getType() == Offer.OfferType.FULLSCREEN_CATALOG)
                && offer.getContentPublisher() == Offer.ContentPublisher.MARKTJAGD) {
            // The hotspot URL travels in the fields map, which is merged into the event's JSON
            // object beside resource.
            Map<String, String> spec = new HashMap<>();
            spec.put("hot_spot_url", hotSpotUrl);
            mj.add(EVENT_TYPE_HOT_SPOT_CLICKED, page.getUrl(), spec);
        }
    }
}
