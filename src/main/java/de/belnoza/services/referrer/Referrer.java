package de.belnoza.services.referrer;

import java.util.Map;

/** represents a stored install referrer entry */
public class Referrer {

    private final String referrer;
    private final Map<String, String> referrerParams;

    /**
     * referrerParams must not be null, since every getter calls get() on it. ReferrerService
     * passes an empty map when parsing fails.
     */
    Referrer(String referrer, Map<String, String> referrerParams) {
        this.referrer = referrer;
        this.referrerParams = referrerParams;
    }

    /** the full referrer string */
    public String getFullReferrer() {
        return referrer;
    }

    /** the anid parameter of the referrer string (may be null) */
    public String getInstallSourceAnid() {
        // Returns null both for a missing parameter and for one that had an empty value, because
        // empty entries are never put into the map.
        return referrerParams.get("anid");
    }

    /** the utm_campaign parameter of the referrer string (may be null) */
    public String getInstallSourceUtmCampaign() {
        return referrerParams.get("utm_campaign");
    }

    /** the utm_content parameter of the referrer string (may be null) */
    public String getInstallSourceUtmContent() {
        return referrerParams.get("utm_content");
    }

    /** the utm_medium parameter of the referrer string (may be null) */
    public String getInstallSourceUtmMedium() {
        return referrerParams.get("utm_medium");
    }

    /** the utm_source parameter of the referrer string (may be null) */
    public String getInstallSourceUtmSource() {
        return referrerParams.get("utm_source");
    }

    /** the utm_term parameter of the referrer string (may be null) */
    public String getInstallSourceUtmTerm() {
        return referrerParams.get("utm_term");
    }

}
