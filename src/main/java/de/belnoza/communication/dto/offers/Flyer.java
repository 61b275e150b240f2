/*
 * Plain data holder for a flyer offer: picture URLs in two resolutions, text, agb, a button with
 * its text, visibility and target URL, and a store URL. Every accessor reads or writes its field
 * with no checks.
 */
package de.belnoza.communication.dto.offers;

public class Flyer extends MetaOffer{
    private String pic_url;
    private String highres_pic_url;
    private String text;
    private String agb;
    private String button_text;
    /**
     * Defaults to false, so the button counts as hidden until it is set.
     */
    private boolean button_visible;
    /**
     * Stored independently of button_visible and button_text; nothing here keeps the three
     * consistent.
     */
    private String button_url;
    private String store_url;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getHighres_pic_url() {
        return highres_pic_url;
    }

    public void setHighres_pic_url(String highres_pic_url) {
        this.highres_pic_url = highres_pic_url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAgb() {
        return agb;
    }

    public void setAgb(String agb) {
        this.agb = agb;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public boolean isButton_visible() {
        return button_visible;
    }

    public void setButton_visible(boolean button_visible) {
        this.button_visible = button_visible;
    }

    public String getButton_url() {
        return button_url;
    }

    public void setButton_url(String button_url) {
        this.button_url = button_url;
    }

    public String getStore_url() {
        return store_url;
    }

    public void setStore_url(String store_url) {
        this.store_url = store_url;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, so an unset field prints as pic_url='null'.
        // Inherited MetaOffer fields are not included.
        return "Flyer{" +
                "pic_url='" + pic_url + '\'' +
                ", highres_pic_url='" + highres_pic_url + '\'' +
                ", text='" + text + '\'' +
                ", agb='" + agb + '\'' +
                ", button_text='" + button_text + '\'' +
                ", button_visible=" + button_visible +
                ", button_url='" + button_url + '\'' +
                ", store_url='" + store_url + '\'' +
                '}';
    }
}
