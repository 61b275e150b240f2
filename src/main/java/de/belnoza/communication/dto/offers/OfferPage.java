package de.belnoza.communication.dto.offers;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a catalog offer as the backend sends it. The url identifies the page; tracking_bugs
 * are pixel URLs to load when the page is shown.
 */
public class OfferPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String title;
    private String text;
    private String pic_url;
    private String highres_pic_url;
    private List<String> tracking_bugs;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getHighres_pic_url() {
        return highres_pic_url;
    }

    public List<String> getTracking_bugs() {
        return tracking_bugs;
    }
}
