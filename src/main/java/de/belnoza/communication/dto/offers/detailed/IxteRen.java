/*
 * An offer that carries coupon display data: texts, picture URLs, a coupon code, and barcode data
 * with its format, all exposed read-only through getters.
 */
package de.belnoza.communication.dto.offers.detailed;

import de.belnoza.communication.dto.offers.Offer;

public class IxteRen extends Offer {

    /**
     * Under Gson's default naming these field names double as the JSON keys, for example
     * barcode_format, so renaming a field changes which key it reads.
     */
    private String agb;
    private String barcode_data;
    private String barcode_format;
    private String coupon_code;
    private String extended_title;
    private String pic_url;
    private String pic_url_high_res;
    private String text;

    public String getAgb() {
        return agb;
    }

    public String getBarcode_data() {
        return barcode_data;
    }

    public String getBarcode_format() {
        return barcode_format;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getExtended_title() {
        return extended_title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPic_url_high_res() {
        return pic_url_high_res;
    }

    public String getText() {
        return text;
    }
}
