/*
 * Wraps one BarcodeOverride, which may be null, and answers what the card screen needs: the
 * validation state, whether a barcode is usable right now, and that barcode's content and format.
 * The current barcode is found again on each call from the override's list and the system clock,
 * so answers can change between calls. getBarcodeContent and getBarcodeFormat throw when no
 * barcode qualifies, so isValidBarcodeAvailable is checked first. The text getters read the
 * override directly and expect existsOverride() to be true.
 */
package de.belnoza.services.rewe;

import de.belnoza.common.barcode.BarcodeFormat;

public class CardStatus {

    /**
     * Maps the wire strings of the activation status to constants; NONE is the fallback for
     * unknown or missing values.
     */
    public enum ValidationStatus {

        IN_PROGRESS("in_progress"),
        NOT_VERIFIED("not_verified"),
        INVALID_PIN("invalid_pin"),
        VERIFIED("verified"),
        CARD_BLOCKED("card_blocked"),
        NONE("");

        private String status;

        ValidationStatus(String status) {
            this.status = status;
        }

        /**
         * Linear scan over the constants; e.g. "invalid_pin" gives INVALID_PIN, while "pending" or
         * null match nothing and give NONE.
         */
        public static ValidationStatus fromString(String s) {
            for (ValidationStatus vs : ValidationStatus.values()) {
                if (vs.getStatus().equals(s)) {
                    return vs;
                }
            }
            return NONE;
        }

        public String getStatus() {
            return status;
        }


    }

    /**
     * Null means the feed had no entry for the card; getValidationStatus then gives NONE and no
     * barcode is available.
     */
    private BarcodeOverride override;

    public CardStatus(BarcodeOverride override) {
        super();
        this.override = override;
    }

    /**
     * A status over the older CardOverride form (the same card fields, with "card_status" for the
     * activation status); its fields are carried over into a BarcodeOverride.
     */
    public CardStatus(CardOverride cardOverride) {
        // Copies the older CardOverride's fields into a new BarcodeOverride through the
        // with-chain; cancelMessage is set afterwards because no with-method exists for it.
        this(new BarcodeOverride()
                .withProviderId(cardOverride.getProviderId())
                .withCustomerId(cardOverride.getCustomerId())
                .withCardStatus(cardOverride.getCardStatus())
                .withBarcodeExpirationMessage(cardOverride.getBarcodeExpirationMessage())
                .withBarcodes(cardOverride.getBarcodes())
                .withMessage(cardOverride.getMessage())
                .withInfoButtonText(cardOverride.getInfoButtonText())
                .withInfoButtonUrl(cardOverride.getInfoButtonUrl())
                .withInvalidPinMessage(cardOverride.getInvalidPinMessage())
                .withDialogTitle(cardOverride.getDialogTitle()));
        this.override.setCancelMessage(cardOverride.getCancelMessage());
    }

    public boolean existsOverride() {
        return override != null;
    }

    public String getBarcodeContent() {
        // Throws rather than returning null when no barcode is valid at this moment.
        Barcode bc = getCurrentBarcodeDTOForCard();
        if (bc == null) {
            throw new RuntimeException("Do not ask for things that do not exist! Better ask before (isBarcodeAvailable). No valid override.");
        }
        return bc.getContent();
    }

    public Barcode getCurrentBarcodeDTOForCard() {
        // Gives the first barcode of a verified override whose window contains the current time; a
        // missing override, any other status, or no barcode in range gives null.
        if (override == null) {
            return null;
        }

        // cardStatus may be null here; it then counts as not verified.
        if ("verified".equals(override.getCardStatus())) {
            // first barcode whose validity window contains the current time
            for (Barcode bc : override.getBarcodes()) {
                // The clock is read again for each barcode, so each comparison uses a fresh time.
                long now = System.currentTimeMillis();
                // Both bounds are exclusive: with validFrom at 1000 ms and validUntil at 2000 ms,
                // now = 1500 matches, but now = 1000 or now = 2000 does not.
                if (bc.getValidFromMillis() < now && bc.getValidUntilMillis() > now) {
                    return bc;
                }
            }
        }
        return null;
    }

    public String getBarcodeExpirationMessage() {
        // Expects existsOverride() to be true, as do the other text getters below.
        return override.getBarcodeExpirationMessage();
    }

    public BarcodeFormat getBarcodeFormat() {

        // Same lookup and exception as getBarcodeContent; the format string is then converted by
        // BarcodeFormat.fromStoreListBarcodeString.
        Barcode bc = getCurrentBarcodeDTOForCard();
        if (bc == null) {
            throw new RuntimeException("Do not ask for things that do not exist! Better ask before (isBarcodeAvailable). No valid override.");
        }

        return BarcodeFormat.fromStoreListBarcodeString(bc.getFormat());
    }

    public String getCancelMessage() {
        return override.getCancelMessage();
    }

    public String getDialogTitle() {
        return override.getDialogTitle();
    }


    public String getInfoButtonText() {
        return override.getInfoButtonText();
    }


    public String getInfoButtonUrl() {
        return override.getInfoButtonUrl();
    }


    public String getInvalidPinMessage() {
        return override.getInvalidPinMessage();
    }


    public String getMessage() {
        return override.getMessage();
    }


    public ValidationStatus getValidationStatus() {
        // A missing override and an unrecognised status string both end up as NONE.
        if (override == null) {
            return ValidationStatus.NONE;
        } else {
            return ValidationStatus.fromString(override.getCardStatus());
        }
    }

    public boolean isValidBarcodeAvailable() {
        // True when getBarcodeContent and getBarcodeFormat would not throw at this moment.
        return (getCurrentBarcodeDTOForCard() != null);
    }
}
