/*
 * Records the state of a cancelled card add: provider name, barcode format, a custom flag and the
 * customer ID input, all stored as passed.
 */
package de.belnoza.events.cards;

import de.belnoza.enums.BarcodeFormat;

public class CardAddCanceledEvent {
    private String providerName;
    private BarcodeFormat barcodeFormat;
    private boolean custom;

    private String customerIDInput;


    public CardAddCanceledEvent(String providerName, BarcodeFormat barcodeFormat, boolean custom, String customerIDInput) {
        this.providerName = providerName;
        this.barcodeFormat = barcodeFormat;
        this.custom = custom;
        // Set through the public setter, so customerIDInput is the only field that can change
        // after construction; the other three stay fixed and custom, being primitive, cannot be
        // null.
        this.setCustomerIDInput(customerIDInput);
    }

    public String getProviderName() {
        return providerName;
    }

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public boolean isCustom() {
        return custom;
    }

    public String getCustomerIDInput() {
        return customerIDInput;
    }

    public void setCustomerIDInput(String customerIDInput) {
        this.customerIDInput = customerIDInput;
    }
}
