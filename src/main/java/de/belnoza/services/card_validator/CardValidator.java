package de.belnoza.services.card_validator;

import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;

import unnamed.akf;

/**
 * Card validator asynchronously validates inputProvided fields of a StoreCard and returns it either
 * as successful/not successful. It works in async fashion because it might trigger some more async
 * processors which in turn will work with the storeCard.
 */
public interface CardValidator {

    /**
     * CardValidatorImpl runs this as the four-argument form with OverrideMode.NONE.
     */
    public void validate(final StoreCard toBeValidated, final Store forStore,
                         final CardValidator$ValidationCb callback);

    /**
     * Exactly one callback method fires per call in CardValidatorImpl, possibly after the rewrite
     * engine answers.
     */
    public void validate(final StoreCard toBeValidated, final Store forStore,
                         final CardValidator$ValidationCb callback, final CardValidator$OverrideMode overrideMode);

    /**
     * Emits one ValidationResult, then completes; errors come as values, not as failures.
     */
    public akf<ValidationResult> validate(final StoreCard toBeValidated, final Store forStore);

}
