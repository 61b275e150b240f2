/*
 * Kinds of card validation failure reported through the validation callback.
 */
package de.belnoza.services.card_validator;

public enum CardValidator$ValidationError {
    INPUT_ID_REQUIRED,
    CUSTOM_LABEL,
    BAD_FORMAT,
    CVC_MISSING
}
