/*
 * One card's entry in the override feed: activation status, customer and provider ids, dialog
 * texts and the barcodes that become usable once the card is verified. Gson maps the snake_case
 * JSON keys onto these fields, and every field carries @Expose, so a Gson built to require that
 * annotation still reads and writes all of them. createNonVerifiedOverride fills an entry locally
 * in the not_verified state with provider-specific activation text. CardStatus and the service
 * read it through the getters, and the with-methods let callers build an instance in one chained
 * expression.
 */
package de.belnoza.services.rewe;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BarcodeOverride {

    /**
     * Left null by createNonVerifiedOverride, which never has barcodes to expire.
     */
    @Expose
    @SerializedName("barcode_expiration_message")
    private String barcodeExpirationMessage;
    /**
     * The JSON key is activation_status; the values are the strings of
     * CardStatus.ValidationStatus, such as "verified" or "not_verified".
     */
    @Expose
    @SerializedName("activation_status")
    private String cardStatus;
    /**
     * Matched against the card's input id in the service, which calls equals on it, so feed
     * entries need a non-null value here.
     */
    @Expose
    @SerializedName("customer_id")
    private String customerId;
    /**
     * Title of the activation dialog; createNonVerifiedOverride sets it to a fixed text whatever
     * the provider.
     */
    @Expose
    @SerializedName("dialog_title")
    private String dialogTitle;
    @Expose
    @SerializedName("info_button_text")
    private String infoButtonText;
    @Expose
    @SerializedName("info_button_url")
    private String infoButtonUrl;
    /**
     * Stays null in entries built by createNonVerifiedOverride; only feed data can supply a text.
     */
    @Expose
    @SerializedName("invalid_pin_message")
    private String invalidPinMessage;
    @Expose
    private String message;
    /**
     * Compared with "42", "43" and "212" in createNonVerifiedOverride to choose the activation
     * text and info URL.
     */
    @Expose
    @SerializedName("provider_id")
    private String providerId;
    /** Shown when the user leaves the activation screen without finishing it. */
    @Expose
    @SerializedName("cancel_message")
    private String cancelMessage;

    /**
     * Starts empty, so a freshly built instance can be iterated without a null check; setBarcodes
     * and withBarcodes can still store null, which the service's preloader guards against.
     */
    @Expose
    private List<Barcode> barcodes = new ArrayList<>();

    /**
     * Only creates non-verified overrides
     */
    public static BarcodeOverride createNonVerifiedOverride(String providerId, String customerId) {


        // Sets only what the activation dialog reads: status not_verified, an empty barcode list,
        // and no expiration or invalid-PIN message. providerId must not be null, since equals is
        // called on it below.
        BarcodeOverride ol = new BarcodeOverride();
        ol.setProviderId(providerId);
        ol.setCustomerId(customerId);
        ol.setCardStatus("not_verified");
        ol.setBarcodeExpirationMessage(null);
        ol.setBarcodes(new ArrayList<Barcode>());


        // Only provider ids "42", "43" and "212" get a message and info URL. Any other id, e.g.
        // "7", leaves message and infoButtonUrl null, while the button text and dialog title below
        // are still set.
        if (providerId.equals("42")) {
            ol.setMessage("Für die Nutzung der Nordmarkt-Kundenkarte am Smartphone muss diese über ein Online-Konto aktiviert werden. Falls Sie ihre Karte bereits über Ihr Online-Konto freigeschaltet haben, geben Sie bitte Ihre vierstellige PIN ein. Sollten Sie noch kein Online-Konto haben, das mit Ihrer Kundenkarte verknüpft ist, erhalten Sie Informationen dazu durch Klick auf \"Wie funktioniert die Aktivierung?\".");
            ol.setInfoButtonUrl("https://www.nordmarkt.example/kundenkarte/aktivierung");
        } else if (providerId.equals("43")) {
            ol.setMessage("Für die Nutzung der Suedmarkt-Kundenkarte am Smartphone muss diese über ein Online-Konto aktiviert werden. Falls Sie ihre Karte bereits über Ihr Online-Konto freigeschaltet haben, geben Sie bitte Ihre vierstellige PIN ein. Sollten Sie noch kein Online-Konto haben, das mit Ihrer Kundenkarte verknüpft ist, erhalten Sie Informationen dazu durch Klick auf \"Wie funktioniert die Aktivierung?\".");
            ol.setInfoButtonUrl("https://www.suedmarkt.example/kundenkarte/aktivierung");
        } else if (providerId.equals("212")) {
            ol.setMessage("Für die Nutzung der Westmarkt-Kundenkarte am Smartphone muss diese über ein Online-Konto aktiviert werden. Falls Sie ihre Karte bereits über Ihr Online-Konto freigeschaltet haben, geben Sie bitte Ihre vierstellige PIN ein. Sollten Sie noch kein Online-Konto haben, das mit Ihrer Kundenkarte verknüpft ist, erhalten Sie Informationen dazu durch Klick auf \"Wie funktioniert die Aktivierung?\".");
            ol.setInfoButtonUrl("https://www.westmarkt.example/kundenkarte/aktivierung");
        }
        ol.setInfoButtonText("Wie funktioniert die Aktivierung?");
        ol.setInvalidPinMessage(null);
        ol.setDialogTitle("Kartenfreischaltung");


        return ol;
    }

    /**
     * Gives barcodes a new empty list again, as the field initialiser does; every string field,
     * cancelMessage included, stays null.
     */
    public BarcodeOverride() {
        super();
        barcodes = new ArrayList<Barcode>();

    }

    public String getBarcodeExpirationMessage() {
        return barcodeExpirationMessage;
    }

    public void setBarcodeExpirationMessage(String barcodeExpirationMessage) {
        this.barcodeExpirationMessage = barcodeExpirationMessage;
    }

    public List<Barcode> getBarcodes() {
        return barcodes;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setBarcodes(List<Barcode> barcodes) {
        this.barcodes = barcodes;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getInfoButtonText() {
        return infoButtonText;
    }

    public void setInfoButtonText(String infoButtonText) {
        this.infoButtonText = infoButtonText;
    }

    public String getInfoButtonUrl() {
        return infoButtonUrl;
    }

    public void setInfoButtonUrl(String infoButtonUrl) {
        this.infoButtonUrl = infoButtonUrl;
    }

    public String getInvalidPinMessage() {
        return invalidPinMessage;
    }

    public void setInvalidPinMessage(String invalidPinMessage) {
        this.invalidPinMessage = invalidPinMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCancelMessage() {
        return cancelMessage;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }


    //region With
    public BarcodeOverride withBarcodeExpirationMessage(String barcodeExpirationMessage) {
        // There is no with-method for cancelMessage, which is why CardStatus sets that field
        // afterwards through setCancelMessage.
        this.barcodeExpirationMessage = barcodeExpirationMessage;
        return this;
    }

    public BarcodeOverride withBarcodes(List<Barcode> barcodes) {
        this.barcodes = barcodes;
        return this;
    }

    public BarcodeOverride withCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
        return this;
    }

    public BarcodeOverride withCustomerId(String customerId) {
        this.customerId = customerId;
        return this;
    }

    public BarcodeOverride withDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        return this;
    }

    public BarcodeOverride withInfoButtonText(String infoButtonText) {
        this.infoButtonText = infoButtonText;
        return this;
    }

    public BarcodeOverride withInfoButtonUrl(String infoButtonUrl) {
        this.infoButtonUrl = infoButtonUrl;
        return this;
    }

    public BarcodeOverride withInvalidPinMessage(String invalidPinMessage) {
        this.invalidPinMessage = invalidPinMessage;
        return this;
    }

    public BarcodeOverride withMessage(String message) {
        this.message = message;
        return this;
    }

    public BarcodeOverride withProviderId(String providerId) {
        this.providerId = providerId;
        return this;
    }
    //endregion
}
