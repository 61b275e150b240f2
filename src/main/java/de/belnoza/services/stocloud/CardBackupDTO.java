/*
 * Holds one card's backup record with snake_case fields, built only through the nested Builder
 * because the constructor is private. The record has only getters. CreateBackupTask fills it from
 * a stored card and nests a PhotoNotes for picture URLs. equals and hashCode cover the same
 * fields, mixed with the usual 31 multiplier, so records that compare equal hash alike.
 */
package de.belnoza.services.stocloud;

public class CardBackupDTO {

    private String barcode_format;
    private String customer_id;
    private String note;
    private String description;
    private String custom_pic_url;
    private boolean custom_store;
    private String custom_store_name;
    private String provider_id;

    private boolean scanned;
    private PhotoNotes photo_notes;

    /**
     * input_source passes through the builder and getter but is left out of equals, hashCode and
     * toString, so two records differing only here compare equal and print alike.
     */
    private String input_source;

    /**
     * Parameter order differs from field declaration order; Builder.build passes arguments in this
     * constructor's order, so reordering either side must keep both in step.
     */
    private CardBackupDTO(String barcode_format, String custom_pic_url, boolean custom_store, String custom_store_name, String customer_id, String description, String note, PhotoNotes photo_notes, String provider_id, boolean scanned, String input_source) {
        this.barcode_format = barcode_format;
        this.custom_pic_url = custom_pic_url;
        this.custom_store = custom_store;
        this.custom_store_name = custom_store_name;
        this.customer_id = customer_id;
        this.description = description;
        this.note = note;
        this.photo_notes = photo_notes;
        this.provider_id = provider_id;
        this.scanned = scanned;
        this.input_source = input_source;
    }

    public String getBarcode_format() {
        return barcode_format;
    }

    public String getCustom_pic_url() {
        return custom_pic_url;
    }

    public String getCustom_store_name() {
        return custom_store_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return note;
    }

    public PhotoNotes getPhoto_notes() {
        return photo_notes;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public String getInput_source() {
        return input_source;
    }

    @Override
    public int hashCode() {
        // Each null field adds 0 and each true flag 1; e.g. with only scanned true the result
        // stays 0 through the first seven steps, becomes 1 at scanned, then 31 and 961 after
        // barcode_format and photo_notes.
        int result = customer_id != null ? customer_id.hashCode() : 0;
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (custom_pic_url != null ? custom_pic_url.hashCode() : 0);
        result = 31 * result + (custom_store ? 1 : 0);
        result = 31 * result + (custom_store_name != null ? custom_store_name.hashCode() : 0);
        result = 31 * result + (provider_id != null ? provider_id.hashCode() : 0);
        result = 31 * result + (scanned ? 1 : 0);
        result = 31 * result + (barcode_format != null ? barcode_format.hashCode() : 0);
        result = 31 * result + (photo_notes != null ? photo_notes.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CardBackupDTO)) return false;

        CardBackupDTO that = (CardBackupDTO) o;

        // The two flags are compared first; each string field then treats two nulls as equal and a
        // null against a non-null as different.
        if (custom_store != that.custom_store) return false;
        if (scanned != that.scanned) return false;
        if (customer_id != null ? !customer_id.equals(that.customer_id) : that.customer_id != null)
            return false;
        if (note != null ? !note.equals(that.note) : that.note != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (custom_pic_url != null ? !custom_pic_url.equals(that.custom_pic_url) : that.custom_pic_url != null)
            return false;
        if (custom_store_name != null ? !custom_store_name.equals(that.custom_store_name) : that.custom_store_name != null)
            return false;
        if (provider_id != null ? !provider_id.equals(that.provider_id) : that.provider_id != null)
            return false;
        if (barcode_format != null ? !barcode_format.equals(that.barcode_format) : that.barcode_format != null)
            return false;
        // photo_notes is compared through PhotoNotes.equals, which checks front and back in turn.
        return !(photo_notes != null ? !photo_notes.equals(that.photo_notes) : that.photo_notes != null);

    }

    @Override
    public String toString() {
        // input_source is not printed; string values are shown in single quotes, flags and
        // photo_notes without.
        return "CardBackupDTO{" +
                "barcode_format='" + barcode_format + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", note='" + note + '\'' +
                ", description='" + description + '\'' +
                ", custom_pic_url='" + custom_pic_url + '\'' +
                ", custom_store=" + custom_store +
                ", custom_store_name='" + custom_store_name + '\'' +
                ", provider_id='" + provider_id + '\'' +
                ", scanned=" + scanned +
                ", photo_notes=" + photo_notes +
                '}';
    }

    public boolean isCustom_store() { return custom_store; }

    public boolean isScanned() {
        return scanned;
    }

    /**
     * Every setter returns the same builder for chaining; fields never set reach the record as
     * null or false, and build can be called again to get another record with the current values.
     */
    public static class Builder {

        private boolean custom_store;
        private boolean scanned;

        private String barcode_format;
        private String custom_pic_url;
        private String custom_store_name;
        private String customer_id;
        private String description;
        private String note;
        private String provider_id;

        private PhotoNotes photo_notes;
        private String input_source;

        /**
         * Accepts null on purpose: CreateBackupTask passes null for an unknown format so a record
         * can be marked scanned without a format.
         */
        public Builder barcode_format(String barcode_format) {
            this.barcode_format = barcode_format;
            return this;
        }

        /**
         * Arguments follow the private constructor's parameter order, not the order of the fields
         * above.
         */
        public CardBackupDTO build() {
            return new CardBackupDTO(barcode_format, custom_pic_url, custom_store, custom_store_name, customer_id, description, note, photo_notes, provider_id, scanned, input_source);
        }

        public Builder custom_pic_url(String custom_pic_url) {
            this.custom_pic_url = custom_pic_url;
            return this;
        }

        public Builder custom_store(boolean custom_store) {
            this.custom_store = custom_store;
            return this;
        }

        public Builder custom_store_name(String custom_store_name) {
            this.custom_store_name = custom_store_name;
            return this;
        }

        public Builder customer_id(String customer_id) {
            this.customer_id = customer_id;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }

        /**
         * The PhotoNotes is kept by reference, so later changes to that object show in any record
         * built from it.
         */
        public Builder photo_notes(PhotoNotes photo_notes) {
            this.photo_notes = photo_notes;
            return this;
        }

        public Builder provider_id(String provider_id) {
            this.provider_id = provider_id;
            return this;
        }

        public Builder scanned(boolean scanned) {
            this.scanned = scanned;
            return this;
        }

        public Builder input_source(String input_source) {
            this.input_source = input_source;
            return this;
        }
    }

}
