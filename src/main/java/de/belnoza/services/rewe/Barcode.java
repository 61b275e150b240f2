/*
 * Gson-mapped barcode entry inside an override: content, format name, image descriptor and a
 * validity window kept as raw strings. The window is turned into epoch milliseconds on request
 * through DateTimeHelper.parseDate. CardStatus compares those values with the clock to pick the
 * barcode that is usable now.
 */
package de.belnoza.services.rewe;

import de.belnoza.belnoza.library.communication.dto.store_info.PicDescriptor;
import de.belnoza.util.DateTimeHelper;

import com.google.gson.annotations.SerializedName;

public class Barcode {

    private String content;
    private String format;
    /**
     * Image the background preloader in the service loads into the image cache ahead of display.
     */
    private PicDescriptor image;
    @SerializedName("valid_from")
    private String validFrom;
    @SerializedName("valid_until")
    private String validUntil;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public PicDescriptor getImage() {
        return image;
    }

    public void setImage(PicDescriptor image) {
        this.image = image;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }


    /**
     * Parsed again on every call rather than stored, so a later setValidFrom or withValidFrom
     * takes effect at once.
     */
    public long getValidFromMillis() {
        return DateTimeHelper.parseDate(validFrom);
    }


    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }


    /**
     * Upper bound of the window; CardStatus treats it as exclusive, so a barcode is unusable from
     * this exact millisecond on.
     */
    public long getValidUntilMillis() {
        return DateTimeHelper.parseDate(validUntil);
    }

    //region With
    public Barcode withContent(String content) {
        // Each with-method changes this same instance and returns it so calls can chain; no copy
        // is made.
        this.content = content;
        return this;
    }

    public Barcode withFormat(String format) {
        this.format = format;
        return this;
    }

    public Barcode withValidFrom(String validFrom) {
        this.validFrom = validFrom;
        return this;
    }

    public Barcode withValidUntil(String validUntil) {
        this.validUntil = validUntil;
        return this;
    }
    //endregion

}
