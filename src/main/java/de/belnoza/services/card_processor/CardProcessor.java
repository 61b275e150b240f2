/*
 * Validates a card id for a store and returns, through an rx Single, either barcode data or a
 * ValidationError describing why the id was rejected.
 */
package de.belnoza.services.card_processor;

import de.belnoza.common.barcode.BarcodeFormat;

import rx.Single;

public interface CardProcessor {

    Single<CardProcessorResult> process(Long storeId, String inputId, BarcodeFormat bcFormat);

    public enum ValidationError {
        BAD_FORMAT,
        CVC_MISSING,
        TOO_SHORT,
        TOO_LONG,
        TYPO,
        INPUT_ID_REQUIRED
    }
}
