package de.belnoza.services.rewe;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of a PIN submission: the card (provider id, customer id, barcode content) and the
 * PIN the user entered.
 */
public class PinRequest {

    @SerializedName("provider_id")
    private String providerId;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("barcode_content")
    private String barcodeContent;
    private String pin;

    public PinRequest withProviderId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public PinRequest withCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public PinRequest withBarcodeContent(String barcodeContent) {
        this.barcodeContent = barcodeContent;
        return this;
    }

    public PinRequest withPin(String pin) {
        this.pin = pin;
        return this;
    }
}
