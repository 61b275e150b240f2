package de.belnoza.services.card_validator;

// state which the user wants (either user input or the barcode)
public enum CardValidator$OverrideMode {
    /**
     * A malformed rewrite becomes a validation error.
     */
    NONE,
    /**
     * The raw input id is used as barcode, trying CODE_128, then QR_CODE.
     */
    BARCODE_OVERRIDE
}
