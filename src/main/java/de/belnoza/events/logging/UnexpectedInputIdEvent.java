/*
 * Logging event that holds the store id, the user's input, the barcode format and the provider
 * name for an unexpected input id, with no setters.
 */
package de.belnoza.events.logging;

import de.belnoza.enums.BarcodeFormat;

public class UnexpectedInputIdEvent {

    /**
     * Boxed Long, so a null store id is kept as null rather than turned into zero.
     */
    private Long storeId;
    private String userInput;
    private BarcodeFormat barcodeFormat;
    private String provider;

    public UnexpectedInputIdEvent(Long storeId, String userInput, BarcodeFormat barcodeFormat, String provider) {
        this.storeId = storeId;
        this.userInput = userInput;
        this.barcodeFormat = barcodeFormat;
        this.provider = provider;
    }

    public Long getStoreId() {
        return storeId;
    }

    /**
     * Getter names differ from field names: getInputId returns userInput and getCardBarcodeFormat
     * returns barcodeFormat.
     */
    public String getInputId() {
        return userInput;
    }

    public BarcodeFormat getCardBarcodeFormat() {
        return barcodeFormat;
    }

    public String getProvider() {
        return provider;
    }

}
