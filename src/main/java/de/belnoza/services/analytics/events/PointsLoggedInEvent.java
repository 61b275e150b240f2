/*
 * Analytics event for a points login, holding the store, card and points state captured when it
 * was created.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.db.StoreCard;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.points.PointsState;

public class PointsLoggedInEvent implements AnalyticsEvent {

    private final Store store;
    private final StoreCard card;
    private final PointsState pointsState;

    public PointsLoggedInEvent(final Store store, final StoreCard card, final PointsState pointsState) {
        this.store = store;
        this.card = card;
        this.pointsState = pointsState;
    }

    @Override
    public void report(final Reporter reporter) {
        // The reporter receives the same three objects, not copies made here.
        reporter.reportPointsLoggedIn(store, card, pointsState);
    }
}
