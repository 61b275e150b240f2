/*
 * Models a card override that Gson maps from snake_case JSON keys, with one instance per provider
 * and customer holding a card status, barcodes and the texts of an activation dialog. Besides
 * plain accessors, every field has a with* setter that mutates this instance and returns it, so
 * calls can be chained. The static factory builds a ready-made "not_verified" override whose
 * message and info link depend on the provider id.
 */
package de.belnoza.services.rewe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CardOverride {

    @SerializedName("provider_id")
    @Expose
    private String providerId;
    @SerializedName("customer_id")
    @Expose
    private String customerId;
    @SerializedName("card_status")
    @Expose
    private String cardStatus;
    @SerializedName("barcode_expiration_message")
    @Expose
    private String barcodeExpirationMessage;
    /**
     * Starts as an empty list, so a new instance never returns a null list unless setBarcodes or
     * withBarcodes stores null.
     */
    @Expose
    private List<Barcode> barcodes = new ArrayList<Barcode>();
    @Expose
    private String message;
    @SerializedName("info_button_text")
    @Expose
    private String infoButtonText;
    @SerializedName("info_button_url")
    @Expose
    private String infoButtonUrl;
    @SerializedName("cancel_message")
    @Expose
    private String cancelMessage;
    @SerializedName("invalid_pin_message")
    @Expose
    private String invalidPinMessage;
    @SerializedName("dialog_title")
    @Expose
    private String dialogTitle;

    /**
     * Builds an override that tells the user the card must be activated online and unlocked with a
     * PIN. The barcode list is empty, and both the expiration and invalid-PIN messages are null.
     */
    public static CardOverride createNonVerifiedOverride(String providerId, String customerId) {
        CardOverride override = new CardOverride();
        override.setProviderId(providerId);
        override.setCustomerId(customerId);
        // The status is the literal string "not_verified". Code that compares statuses must use
        // this exact spelling.
        override.setCardStatus("not_verified");
        override.setBarcodeExpirationMessage(null);
        override.setBarcodes(new ArrayList<Barcode>());
        // providerId must not be null, because equals is called on it. Only the ids "42", "43" and
        // "212" get a message and an info URL. Any other id, such as "7", leaves both null while
        // the shared texts below are still set.
        if (providerId.equals("42")) {
            override.setMessage("Für die Nutzung der Billa-Vorteilsclub-Karte am Smartphone muss diese über ein Online-Konto aktiviert werden. Falls Sie ihre Karte bereits über Ihr Online-Konto freigeschaltet haben, geben Sie bitte Ihre vierstellige PIN ein. Sollten Sie noch kein Online-Konto haben, das mit Ihrer Kundenkarte verknüpft ist, erhalten Sie Informationen dazu durch Klick auf \"Wie funktioniert die Aktivierung?\".");
            override.setInfoButtonUrl("https://www.billa.at/Vorteils_Club/Kundenkarte_am_Handy/Kundenkarte_am_Handy/dd_bi_subpage.aspx");
        } else if(providerId.equals("43")) {
            override.setMessage("Für die Nutzung der BIPACard am Smartphone muss diese über ein Online-Konto aktiviert werden. Falls Sie ihre Karte bereits über Ihr Online-Konto freigeschaltet haben, geben Sie bitte Ihre vierstellige PIN ein. Sollten Sie noch kein Online-Konto haben, das mit Ihrer Kundenkarte verknüpft ist, erhalten Sie Informationen dazu durch Klick auf \"Wie funktioniert die Aktivierung?\".");
            override.setInfoButtonUrl("http://www.bipa.at/content/Content-Landing-mobile-pocket.html");
        } else if(providerId.equals("212")) {
            override.setMessage("Für die Nutzung der Friends-of-MERKUR-Karte am Smartphone muss diese über ein Online-Konto aktiviert werden. Falls Sie ihre Karte bereits über Ihr Online-Konto freigeschaltet haben, geben Sie bitte Ihre vierstellige PIN ein. Sollten Sie noch kein Online-Konto haben, das mit Ihrer Kundenkarte verknüpft ist, erhalten Sie Informationen dazu durch Klick auf \"Wie funktioniert die Aktivierung?\".");
            override.setInfoButtonUrl("https://www.merkurmarkt.at/FoM/Friends_Service/Online_Aktivierung/Online_Aktivierung_/mm_Controls.aspx");
        }
        // Set for every provider, so an id with no branch above gets a button text but no URL.
        override.setInfoButtonText("Wie funktioniert die Aktivierung?");
        override.setCancelMessage("Leider wird Ihre Kundenkarte\tunter Umständen nicht an der Kassa akzeptiert, solange Sie die Karte nicht online aktiviert und per PIN freigeschaltet haben.");
        override.setInvalidPinMessage(null);
        override.setDialogTitle("Kartenfreischaltung");

        return override;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Changes this instance rather than a copy and returns it, e.g. new
     * CardOverride().withProviderId("42").withCardStatus("not_verified") yields one object with
     * both fields set.
     */
    public CardOverride withProviderId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public CardOverride withCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public CardOverride withCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
        return this;
    }

    public String getBarcodeExpirationMessage() {
        return barcodeExpirationMessage;
    }

    public void setBarcodeExpirationMessage(String barcodeExpirationMessage) {
        this.barcodeExpirationMessage = barcodeExpirationMessage;
    }

    public CardOverride withBarcodeExpirationMessage(String barcodeExpirationMessage) {
        this.barcodeExpirationMessage = barcodeExpirationMessage;
        return this;
    }

    public List<Barcode> getBarcodes() {
        return barcodes;
    }

    /**
     * Stores the caller's list reference as is. getBarcodes returns that same reference, so later
     * changes through either side are shared.
     */
    public void setBarcodes(List<Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    public CardOverride withBarcodes(List<Barcode> barcodes) {
        this.barcodes = barcodes;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public CardOverride withMessage(String message) {
        this.message = message;
        return this;
    }

    public String getInfoButtonText() {
        return infoButtonText;
    }

    public void setInfoButtonText(String infoButtonText) {
        this.infoButtonText = infoButtonText;
    }

    public CardOverride withInfoButtonText(String infoButtonText) {
        this.infoButtonText = infoButtonText;
        return this;
    }

    public String getInfoButtonUrl() {
        return infoButtonUrl;
    }

    public void setInfoButtonUrl(String infoButtonUrl) {
        this.infoButtonUrl = infoButtonUrl;
    }

    public CardOverride withInfoButtonUrl(String infoButtonUrl) {
        this.infoButtonUrl = infoButtonUrl;
        return this;
    }


    public String getCancelMessage() {
        return cancelMessage;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    public CardOverride withCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
        return this;
    }

    public String getInvalidPinMessage() {
        return invalidPinMessage;
    }

    public void setInvalidPinMessage(String invalidPinMessage) {
        this.invalidPinMessage = invalidPinMessage;
    }

    public CardOverride withInvalidPinMessage(String invalidPinMessage) {
        this.invalidPinMessage = invalidPinMessage;
        return this;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public CardOverride withDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

}
