/*
 * Card state for the backend, built with fluent with-methods that each set one field and return
 * the same instance for chaining. The boxed Boolean fields stay null when no with-call sets them.
 * No getters are shown, so the fields are read only through their JSON mapping.
 */
package de.belnoza.communication.dto.user_state;

import java.util.UUID;

import unnamed.JsonField;

public class Card {

    @JsonField("barcode_format")
    private String barcodeFormat;

    @JsonField("custom_store")
    private Boolean customStore;

    @JsonField("custom_store_name")
    private String customStoreName;

    @JsonField("customer_id")
    private String customerId;

    @JsonField("provider_id")
    private String providerId;

    @JsonField("scanned")
    private Boolean scanned;

    @JsonField("uuid")
    private String uuidString;

    @JsonField("card_uuid")
    private String cardUuid;

    public Card withBarcodeFormat(final String barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
        return this;
    }

    public Card withCustomStore(final Boolean customStore) {
        this.customStore = customStore;
        return this;
    }

    public Card withCustomStoreName(final String customStoreName) {
        this.customStoreName = customStoreName;
        return this;
    }

    public Card withCustomerId(final String customerId) {
        this.customerId = customerId;
        return this;
    }

    public Card withProviderId(final String providerId) {
        this.providerId = providerId;
        return this;
    }

    public Card withScanned(final Boolean scanned) {
        this.scanned = scanned;
        return this;
    }

    /**
     * Stores the UUID as its string form under the "uuid" key; passing null throws a
     * NullPointerException when toString is called.
     */
    public Card withUUID(final UUID uuid) {
        this.uuidString = uuid.toString();
        return this;
    }

}
