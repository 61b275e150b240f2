/*
 * Callback for a card validation: success carries the final card, store and override mode, and
 * failure carries an error kind and an optional hint image URL.
 */
package de.belnoza.services.card_validator;

import android.support.annotation.Nullable;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

public interface CardValidator$ValidationCb {

    void validationDone(StoreCard modifiedCard, Store finalStore, CardValidator$OverrideMode overrideMode);

    void validationErrMalformed(CardValidator$ValidationError error, @Nullable String hintImageUrl);

}
