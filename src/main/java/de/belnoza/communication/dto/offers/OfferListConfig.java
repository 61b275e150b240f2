/*
 * Settings for how an offer appears in the offer list: targeting, an eligibility flag, a
 * no-location flag, a rank boost, a featured flag and the providers it is relevant for, each read
 * from its JSON key. Every field except rankBoost has a setter; rankBoost is final and fixed by
 * the constructor.
 */
package de.belnoza.communication.dto.offers;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OfferListConfig implements Serializable {

    private static final long serialVersionUID = 4999426749205692381L;

    @SerializedName(value = "targeting")
    private TargetingConfig targeting;

    @SerializedName(value = "is_xopen_eligible")
    private boolean isXOpenEligible;

    @SerializedName(value="show_if_no_location_available")
    private boolean showIfNoLocationAvailable;

    @SerializedName(value="rank_boost")
    private final int rankBoost;

    /**
     * Defaults to Collections.emptyList(), which is immutable, so adding to the list from
     * getRelevantForProviders throws UnsupportedOperationException until setRelevantForProviders
     * installs a mutable list.
     */
    @SerializedName(value="relevant_for_providers")
    private List<String> relevantForProviders = Collections.emptyList();

    @SerializedName(value = "featured")
    private boolean featured;

    /**
     * The only constructor; relevantForProviders is not a parameter and starts as the empty list.
     */
    public OfferListConfig(TargetingConfig targeting, boolean isXOpenEligible, boolean showIfNoLocationAvailable, int rankBost, boolean featured)
    {
        this.targeting = targeting;
        this.isXOpenEligible = isXOpenEligible;
        this.showIfNoLocationAvailable = showIfNoLocationAvailable;
        this.rankBoost = rankBost;
        this.featured = featured;
    }

    public List<String> getRelevantForProviders() {
        return relevantForProviders;
    }

    /**
     * Stores the given list as is, so passing null makes getRelevantForProviders return null.
     */
    public void setRelevantForProviders(List<String> relevantForProviders) {
        this.relevantForProviders = relevantForProviders;
    }

    public TargetingConfig getTargeting() {
        return targeting;
    }

    public void setTargeting(TargetingConfig targeting) {
        this.targeting = targeting;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean isShowIfNoLocationAvailable() {
        return showIfNoLocationAvailable;
    }

    public void setShowIfNoLocationAvailable(boolean showIfNoLocationAvailable) {
        this.showIfNoLocationAvailable = showIfNoLocationAvailable;
    }

    public boolean isXOpenEligible() {
        return isXOpenEligible;
    }

    public void setXOpenEligible(boolean isXOpenEligible) {
        this.isXOpenEligible = isXOpenEligible;
    }

    public int getRankBoost() {
        return rankBoost;
    }

    @Override
    public String toString() {
        return "OfferListConfig{" +
                "targeting=" + this.targeting +
                ", isXOpenEligible=" + this.isXOpenEligible +
                ", showIfNoLocationAvailable=" + this.showIfNoLocationAvailable +
                ", rankBoost=" + this.rankBoost +
                ", relevantForProviders=" + this.relevantForProviders +
                ", featured=" + this.featured +
                '}';
    }

}
