/*
 * Analytics event for a closed card PIN form, carrying the closing action and the store, both
 * passed unchanged to reportCardPinFormClosed.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface;

public class CardPinFormClosedEvent implements AnalyticsEvent {

    /**
     * Plain string labels kept alongside the event; report sends the action enum and store, not
     * these strings.
     */
    public static final String PIN_SUBMITTED = "pin submitted";
    public static final String CANCEL = "cancel";

    private final MixpanelInterface.CardPinFormDisplayedAction action;
    private final Store store;

    public CardPinFormClosedEvent(final MixpanelInterface.CardPinFormDisplayedAction action, final Store store) {
        this.action = action;
        this.store = store;
    }

    @Override
    public void report(final Reporter reporter) {
        reporter.reportCardPinFormClosed(action, store);
    }
}
