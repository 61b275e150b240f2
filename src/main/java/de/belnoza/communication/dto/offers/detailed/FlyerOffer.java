/*
 * An offer that carries display data for a flyer: texts, picture URLs, a store URL, and a button
 * with its text, target URL and visibility flag, all read through getters.
 */
package de.belnoza.communication.dto.offers.detailed;

import de.belnoza.communication.dto.offers.Offer;

public class FlyerOffer extends Offer {

    /**
     * These fields have no SerializedName annotations, so under Gson's default naming each JSON
     * key must equal the field name, such as button_text. No setters are shown, so renaming a
     * field changes which key fills it.
     */
    private String agb;
    private String button_text;
    private String button_url;
    private boolean button_visible;
    private String extended_title;
    private String highres_pic_url;
    private String pic_url;
    private String store_url;
    private String text;

    public String getAgb() {
        return agb;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getButton_url() {
        return button_url;
    }

    public String getExtended_title() {
        return extended_title;
    }

    public String getHighres_pic_url() {
        return highres_pic_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getStore_url() {
        return store_url;
    }

    public String getText() {
        return text;
    }

    public boolean isButton_visible() {
        return button_visible;
    }
}
