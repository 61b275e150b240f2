/*
 * Reads a few summary figures from a points lookup result once, at construction time. The event
 * then keeps only the store, the card and those figures, and hands them to a Reporter when
 * reported.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.db.StoreCard;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.points.PointsState;

public class PointsDisplayedEvent implements AnalyticsEvent {

    private final Store store;
    private final StoreCard card;
    private String currentMemberlevel;
    private Float pointsBalance;
    private Integer transactionSize;

    public PointsDisplayedEvent(Store store, StoreCard card, PointsState pointsState) {
        this.store = store;
        this.card = card;
        // Only the first balance is read. If the list is null or empty, pointsBalance and
        // transactionSize stay null, and transactionSize also stays null when that balance has no
        // transaction list.
        if (pointsState.getResult().getBalances() != null && pointsState.getResult().getBalances().size() > 0) {
            pointsBalance = pointsState.getResult().getBalances().get(0).getCurrentBalance();
            if (pointsState.getResult().getBalances().get(0).getTransactions() != null) {
                transactionSize = pointsState.getResult().getBalances().get(0).getTransactions().size();
            }
        }
        // The first member level's localised name is used, and it stays null when the level list
        // is null or empty.
        if (pointsState.getResult().getMemberLevels() != null && pointsState.getResult().getMemberLevels().size() > 0) {
            currentMemberlevel = pointsState.getResult().getMemberLevels().get(0).getName().getLocalisedTranslation();
        }
    }

    @Override
    public void report(Reporter reporter) {
        reporter.reportPointsDisplayed(store, card, pointsBalance, transactionSize, currentMemberlevel);
    }
}
