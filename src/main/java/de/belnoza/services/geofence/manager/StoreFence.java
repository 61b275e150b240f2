/*
 * Holds a compact fence record serialized with Gson: center, radius, type, provider id and
 * notification id, with four types and no walk-in variant. toId serializes once and caches the
 * result, fromId parses it back or yields null on malformed JSON, and the Builder assembles
 * instances. There is no equals or hashCode override, so two instances with the same fields count
 * as different keys in hash collections.
 */
package de.belnoza.services.geofence.manager;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class StoreFence {

    @SerializedName("la")
    public double latitude;

    @SerializedName("ln")
    public double longitude;

    @SerializedName("t")
    public FenceType type;

    @SerializedName("r")
    public float radius;

    @SerializedName("p")
    public String providerId;

    @SerializedName("nfi")
    public String notificationFenceId;

    /**
     * Cache for toId, kept out of the JSON because it is transient.
     */
    private transient String id;

    public static enum FenceType {

        @SerializedName("m")
        MASTER,
        @SerializedName("su")
        STORE_USER,
        @SerializedName("sb")
        STORE_BACKEND,
        @SerializedName("n")
        NOTIFICATION,

    }

    public StoreFence() {}

    public StoreFence(double latitude, double longitude, float radius,  FenceType type, String providerId, String notificationFenceId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.providerId = providerId;
        this.radius = radius;
        this.notificationFenceId = notificationFenceId;
    }

    public static StoreFence createMasteFence(Location location, float maxDistance) {
        return new Builder(location.getLatitude(), location.getLongitude(), maxDistance, FenceType.MASTER).build();
    }

    @Override
    public String toString() {
        return toId();
    }

    /**
     * Returns null instead of throwing when Gson rejects the text as malformed JSON.
     */
    public static StoreFence fromId(String id) {
        StoreFence geoFence = null;
        try {
            geoFence = new Gson().fromJson(id, StoreFence.class);
        } catch (JsonSyntaxException e) {}
        return geoFence;
    }

    /**
     * Serializes only on the first call, so every field must be set before toId or toString is
     * first used.
     */
    public String toId() {
        if (this.id == null) {
            this.id = new Gson().toJson(this);
        }
        return id;
    }

    /**
     * The required values are fixed at construction. providerId and notificationFenceId are
     * optional and stay null unless they are set.
     */
    public static class Builder {
        private final double latitude;
        private final double longitude;
        private final FenceType type;
        private final float radius;
        public String providerId;
        public String notificationFenceId;

        public Builder(double latitude, double longitude, float radius, FenceType type) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.type = type;
            this.radius = radius;
        }

        public Builder notificationFenceId(String notificationFenceId) {
            this.notificationFenceId = notificationFenceId;
            return this;
        }

        public Builder providerId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        public StoreFence build() {
            return new StoreFence(latitude, longitude, radius, type, providerId, notificationFenceId);
        }
    }
}
