/*
 * Holds one validation outcome as a single value for the validate overload that returns a result
 * instead of taking a callback. On success the card, store and override are set and the error
 * fields are null. On failure only the error and the optional hint image URL are set.
 */
package de.belnoza.services.card_validator;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

public class ValidationResult {

    CardValidator$ValidationError err;
    String errHintImg;
    StoreCard card;
    Store store;
    CardValidator$OverrideMode override;

    public ValidationResult(CardValidator$ValidationError err, String errHintImg, StoreCard card, Store store, CardValidator$OverrideMode override) {
        this.err = err;
        this.errHintImg = errHintImg;
        this.card = card;
        this.store = store;
        this.override = override;
    }

    public CardValidator$ValidationError getErr() {
        return err;
    }

    public String getErrHintImg() {
        return errHintImg;
    }

    public StoreCard getCard() {
        return card;
    }

    public Store getStore() {
        return store;
    }

    public CardValidator$OverrideMode getOverride() {
        return override;
    }
}
