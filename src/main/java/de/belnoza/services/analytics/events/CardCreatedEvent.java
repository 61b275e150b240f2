/*
 * Keeps the details of a newly created card until a Reporter is given, then passes all of them on
 * in one call.
 */
package de.belnoza.services.analytics.events;

import de.belnoza.db.StoreCard;
import de.belnoza.greendomain.Store;
import de.belnoza.services.analytics.Reporter;
import de.belnoza.services.card_processor.CardProcessor;

public class CardCreatedEvent implements AnalyticsEvent {

  private StoreCard card;
  private Store store;
  private boolean isBadFormat;
  private String unexpectedInputId;
  private CardProcessor.ValidationError validationError;

  public CardCreatedEvent(StoreCard card,
                          Store store,
                          boolean isBadFormat,
                          CardProcessor.ValidationError validationError,
                          String unexpectedInputId) {
    this.card = card;
    this.store = store;
    this.isBadFormat = isBadFormat;
    this.unexpectedInputId = unexpectedInputId;
    // The constructor takes validationError before unexpectedInputId, and report passes them in
    // that same order.
    this.validationError = validationError;
  }

  @Override
  public void report(Reporter reporter) {
    // Fields are passed on exactly as stored, and null values are not filtered here.
    reporter.reportCardCreated(card, store, isBadFormat, validationError, unexpectedInputId);
  }

}
