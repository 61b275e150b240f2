/*
 * JSON-mapped description of one walk-in tracking campaign: its locations, validity strings, fence
 * radius, minimum dwell time, provider and targeting. getId derives a short identifier from the
 * provider and validity fields plus the location count. findWalkinLocation matches a coordinate
 * pair against the locations list.
 */
package de.belnoza.services.walkin;

import android.support.annotation.Nullable;

import de.belnoza.communication.dto.offers.TargetingConfig;
import de.belnoza.util.Crypto;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonField;

public class WalkinTracking {

    @JsonField(name = "locations")
    private List<WalkinLocation> locations = new ArrayList<>();

    @JsonField(name = "valid_from")
    private String validFrom;

    @JsonField(name = "valid_until")
    private String validUntil;

    @JsonField(name = "fence_minimum_dwelling_time_seconds")
    private Integer fenceMinimumDwellingTimeSeconds;

    @JsonField(name = "campaign_id")
    private String campaignId;

    @JsonField(name = "fence_radius_meters")
    private Integer fenceRadiusMeters;

    @JsonField(name = "provider_id")
    private String providerId;

    @JsonField(name = "provider_name")
    private String providerName;

    @JsonField(name = "targeting")
    private TargetingConfig targeting;

    public String getCampaignId() {
        return campaignId;
    }

    public Integer getFenceMinimumDwellingTimeSeconds() {
        return fenceMinimumDwellingTimeSeconds;
    }

    public void setFenceMinimumDwellingTimeSeconds(Integer fenceMinimumDwellingTimeSeconds) {
        this.fenceMinimumDwellingTimeSeconds = fenceMinimumDwellingTimeSeconds;
    }

    public Integer getFenceRadiusMeters() {
        return fenceRadiusMeters;
    }

    public void setFenceRadiusMeters(Integer fenceRadiusMeters) {
        this.fenceRadiusMeters = fenceRadiusMeters;
    }

    public String getId() {
        // Joins the five values as text, with null fields appearing as "null", hashes the result
        // and keeps its first 10 characters. For example, providerId "7", providerName "X",
        // validFrom "a", validUntil "b" and 3 locations give "7Xab3". Trackings with equal fields
        // and equal location counts get the same id.
        return Crypto.md5Hex(providerId + providerName + validFrom + validUntil + locations.size()).substring(0, 10);
    }

    public List<WalkinLocation> getLocations() {
        return locations;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public TargetingConfig getTargeting() {
        return targeting;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(String validUntil) {
        this.validUntil = validUntil;
    }

    @Nullable
    public WalkinLocation findWalkinLocation(float lng, float lat) {
        for (WalkinLocation walkinLocation : locations) {
            if (Math.abs(walkinLocation.getLat() - lat) < 0.001 && Math.abs(walkinLocation.getLng() - lng) < 0.001) {
                return walkinLocation;
            }
        }
        return null;
    }

}
