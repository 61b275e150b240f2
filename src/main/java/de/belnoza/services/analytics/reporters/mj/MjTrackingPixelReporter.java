/*
 * Sends an HTTP GET to each tracking-pixel URL attached to an opened offer or to a displayed
 * catalog or offer page, and only logs the outcome. The three report callbacks inherited from
 * OptInReporter pass their data to one of two visitTrackingPixels overloads, and these hand each
 * URL to visitTrackingPixel. That method uses the client field, which is set only in init. So init
 * must run before any report call; until then client is null.
 */
package de.belnoza.services.analytics.reporters.mj;

import android.content.Context;

import de.belnoza.communication.dto.offers.Offer;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.communication.dto.offers.detailed.CatalogOffer;
import de.belnoza.services.analytics.reporters.OptInReporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;
import de.belnoza.util.CommunicationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import logging.Logger;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Visits the tracking pixels of opened offers and of displayed catalog and offer pages.
 */
public class MjTrackingPixelReporter extends OptInReporter {

    private final Context ctx;
    /**
     * Built once in init and shared by every pixel request this reporter sends.
     */
    private OkHttpClient client;

    public MjTrackingPixelReporter(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void init() {
        // Listing only HTTP/1.1 keeps OkHttp from negotiating HTTP/2 with the pixel hosts; OkHttp
        // requires HTTP/1.1 to be in this list anyway.
        List<Protocol> protocols = new ArrayList<>();
        protocols.add(Protocol.HTTP_1_1);
        client = new OkHttpClient.Builder()
            .protocols(protocols)
            .build();
    }

    @Override
    public void reportOfferOpened(Offer offer) {
        visitTrackingPixels(offer);
    }

    @Override
    public void reportCatalogPageDisplayed(CatalogOffer catalogOffer, OfferPage offerPage, MixpanelInterface.BrataVexSource brataVexSource) {
        // Only the page's own pixel list is used here, as in reportOfferPageDisplayed;
        // catalogOffer and brataVexSource play no part in what gets requested.
        visitTrackingPixels(offerPage);
    }

    @Override
    public void reportOfferPageDisplayed(CatalogOffer catalogOffer, OfferPage offerPage, MixpanelInterface.BrataVexSource brataVexSource) {
        visitTrackingPixels(offerPage);
    }

    private void visitTrackingPixels(Offer offer) {
        // A null list is skipped, an empty one sends no request, and a URL listed twice is
        // requested twice, in list order.
        if (offer.getTrackingBugs() != null) {
            for (String src : offer.getTrackingBugs()) {
                visitTrackingPixel(src);
            }
        }
    }

    private void visitTrackingPixels(OfferPage offerPage) {
        // OfferPage exposes its list as getTracking_bugs, while Offer uses getTrackingBugs, so the
        // two overloads cannot share one loop.
        if (offerPage.getTracking_bugs() != null) {
            for (String src : offerPage.getTracking_bugs()) {
                visitTrackingPixel(src);
            }
        }
    }

    private void visitTrackingPixel(String url) {
        try {
            Logger.debug("Handling offer source: " + url);
            Request request = new Request.Builder()
                .header("User-Agent", CommunicationHelper.getUserAgent(ctx))
                .url(url)
                .get().build();
            // execute() is synchronous, so the calling thread waits for each pixel in turn before
            // the loop moves on to the next URL.
            Response response = client.newCall(request).execute();
            boolean success = response.isSuccessful();
            // The body is never read; closing right after taking the status frees the connection
            // for the next pixel.
            response.close();
            if (success) {
                Logger.debug("Visited pixel: " + url);
            } else {
                Logger.debug("Could not visit pixel: " + url);
            }
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }
    }
}
