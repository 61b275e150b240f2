/*
 * A plain mutable data holder for one card, with a getter and setter for each field and no
 * validation. Booleans default to false and object fields to null until they are set, so a freshly
 * built Card has every string and photo_notes null.
 */
package de.belnoza.services.stocloud;

public class Card {

    private String customer_id;
    private String note;
    private String description;
    private String custom_pic_url;
    /**
     * Stored apart from custom_store_name; the class does not keep the two consistent, so a name
     * can be set while this flag stays false.
     */
    private boolean custom_store;
    private String custom_store_name;
    /**
     * Kept as a String, whereas SignupService.getSignupByProviderId takes a Long, so callers must
     * convert between the two.
     */
    private String provider_id;
    /**
     * Boolean getters use the is prefix, e.g. isScanned and isCustom_store, so bean-style tools
     * see properties named scanned and custom_store.
     */
    private boolean scanned;
    private String barcode_format;
    /**
     * Held by reference; setPhoto_notes stores the given instance and getPhoto_notes returns that
     * same object.
     */
    private PhotoNotes photo_notes;

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustom_pic_url() {
        return custom_pic_url;
    }

    public void setCustom_pic_url(String custom_pic_url) {
        this.custom_pic_url = custom_pic_url;
    }

    public boolean isCustom_store() {
        return custom_store;
    }

    public void setCustom_store(boolean custom_store) {
        this.custom_store = custom_store;
    }

    public String getCustom_store_name() {
        return custom_store_name;
    }

    public void setCustom_store_name(String custom_store_name) {
        this.custom_store_name = custom_store_name;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public String getBarcode_format() {
        return barcode_format;
    }

    public void setBarcode_format(String barcode_format) {
        this.barcode_format = barcode_format;
    }

    public PhotoNotes getPhoto_notes() {
        return photo_notes;
    }

    public void setPhoto_notes(PhotoNotes photo_notes) {
        this.photo_notes = photo_notes;
    }

}
