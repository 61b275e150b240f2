/*
 * Transfer object describing a stored card for the backend, with field names mapped to snake_case
 * JSON keys. createFromCard converts a StoreCard, turning the uuid and store id into text. It also
 * sets the scanned flag and barcode format from a single check: any card whose format is missing,
 * NONE or UNKNOWN is sent as not scanned with a null format.
 */
package de.belnoza.communication.dto.cards;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.db.CardInputSource;
import de.belnoza.db.StoreCard;

import unnamed.JsonField;

/**
 * Transport object for cards
 */

public class CardDTO {

    /**
     * the uuid of the StoreCard
     */
    @JsonField("card_id")
    private String cardId;

    /**
     * the id of the providing store
     */
    @JsonField("provider_id")
    private String providerId;

    /**
     * the input id of the card
     */
    @JsonField("input_id")
    private String inputId;

    /**
     * true if the card has a known barcode format
     */
    @JsonField("scanned")
    private boolean scanned;
    /**
     * the barcode format, null if unknown
     */
    @JsonField("barcode_format")
    private BarcodeFormat barcodeFormat;
    /**
     * how the inputId was connected, null if unknown
     */
    @JsonField("input_source")
    private CardInputSource inputSource;

    /**
     * Leaves every field at its default value: null references and scanned false.
     */
    public CardDTO() {
    }

    public CardDTO(String cardId, String providerId, String inputId, boolean scanned, BarcodeFormat barcodeFormat, CardInputSource inputSource) {
        this.cardId = cardId;
        this.providerId = providerId;
        this.inputId = inputId;
        this.scanned = scanned;
        this.barcodeFormat = barcodeFormat;
        this.inputSource = inputSource;
    }

    public static CardDTO createFromCard(StoreCard card) {
        // Example: a card with format NONE gives scannable false, so scanned is false and
        // barcodeFormat is sent as null; a card with a real format keeps that format and scanned
        // is true.
        final boolean scannable = card.barcodeFormat() != null && card.barcodeFormat() != BarcodeFormat.NONE && card.barcodeFormat() != BarcodeFormat.UNKNOWN;
        return new CardDTO(
                String.valueOf(card.uuid()),
                String.valueOf(card.storeId()),
                card.inputId(),
                scannable,
                scannable ? card.barcodeFormat() : null,
                card.inputSource() != null ? card.inputSource() : null);
    }

    // === basic getters ===

    public String getCardId() {
        return this.cardId;
    }

    public String getProviderId() {
        return this.providerId;
    }

    public String getInputId() {
        return this.inputId;
    }

    public boolean isScanned() {
        return this.scanned;
    }

    public BarcodeFormat getBarcodeFormat() {
        return this.barcodeFormat;
    }

    public CardInputSource getInputSource() {
        return this.inputSource;
    }

    @Override
    public String toString() {
        // Builds a debug string listing all six fields; the text fields are quoted.
        return "CardDTO{" +
            "cardId='" + cardId + '\'' +
            ", providerId='" + providerId + '\'' +
            ", inputId='" + inputId + '\'' +
            ", scanned=" + scanned +
            ", barcodeFormat=" + barcodeFormat +
            ", inputSource=" + inputSource +
            '}';
    }
}
