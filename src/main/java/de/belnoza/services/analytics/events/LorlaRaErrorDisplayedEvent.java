/*
 * Analytics event for a displayed error, carrying store, card, points state and the error type as
 * text to reportLorlaRaErrorDisplayed.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.db.StoreCard;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.points.PointsState;
import de.belnoza.services.points.dto.result.ExtractionStatusCode;

public class LorlaRaErrorDisplayedEvent implements AnalyticsEvent {

    private final Store store;
    private final StoreCard card;
    private final String errorType;
    private final PointsState pointsState;

    public LorlaRaErrorDisplayedEvent(final Store store, final StoreCard card, final PointsState pointsState, ExtractionStatusCode extractionStatusCode) {
        this.store = store;
        this.card = card;
        this.pointsState = pointsState;
        // The status code is turned into text at construction, so report sends a String. A null
        // code throws NullPointerException here, not at reporting time.
        this.errorType = extractionStatusCode.toString();
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportLorlaRaErrorDisplayed(store, card, pointsState, errorType);
    }
}
