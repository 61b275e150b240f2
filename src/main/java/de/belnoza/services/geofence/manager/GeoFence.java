/*
 * Describes a circular fence by its center, radius, type and optional provider, notification and
 * walk-in ids, and turns it into a compact JSON string that also serves as its identifier. The
 * Builder or the full constructor fills the fields. toId serializes them with Gson under short
 * keys and caches the text, and fromId parses such text back. equals and hashCode both cover every
 * serialized field, so equal fences hash alike.
 */
package de.belnoza.services.geofence.manager;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class GeoFence {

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

    @SerializedName("wfi")
    public String walkinFenceId;

    /**
     * Cached JSON form filled by toId. It is transient, so Gson leaves it out of the serialized
     * text and the cached id never contains itself.
     */
    private transient String id;

    /**
     * Gson writes each constant as its short annotated name, e.g. WALK_IN becomes "w", which keeps
     * ids short.
     */
    public static enum FenceType {

        @SerializedName("m")
        MASTER,
        @SerializedName("su")
        STORE_USER,
        @SerializedName("sb")
        STORE_BACKEND,
        @SerializedName("n")
        NOTIFICATION,
        @SerializedName("w")
        WALK_IN
    }

    /**
     * Used by Gson when fromId creates an instance before filling its fields.
     */
    public GeoFence() {}

    public GeoFence(double latitude, double longitude, float radius,  FenceType type, String providerId, String notificationFenceId, String walkinFenceId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.providerId = providerId;
        this.radius = radius;
        this.notificationFenceId = notificationFenceId;
        this.walkinFenceId = walkinFenceId;
    }

    /**
     * Builds a MASTER fence centered on the given location with maxDistance as its radius and no
     * provider, notification or walk-in ids.
     */
    public static GeoFence createMasteFence(Location location, float maxDistance) {
        return new Builder(location.getLatitude(), location.getLongitude(), maxDistance, FenceType.MASTER).build();
    }

    @Override
    public String toString() {
        return toId();
    }

    /**
     * Parses JSON as produced by toId. Malformed text makes Gson throw JsonSyntaxException, which
     * is swallowed, so the method returns null instead. The new instance has no cached id, so its
     * own toId serializes afresh.
     */
    public static GeoFence fromId(String id) {
        GeoFence geoFence = null;
        try {
            geoFence = new Gson().fromJson(id, GeoFence.class);
        } catch (JsonSyntaxException e) {}
        return geoFence;
    }

    /**
     * Serializes on the first call only and returns the same string afterwards. All fields must
     * therefore be set before toId or toString is first called, because later changes do not alter
     * the returned id.
     */
    public String toId() {
        if (this.id == null) {
            this.id = new Gson().toJson(this);
        }
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoFence)) return false;

        GeoFence geoFence = (GeoFence) o;

        // Coordinates and radius are compared with Double.compare and Float.compare, so NaN equals
        // NaN and 0.0 differs from -0.0, unlike with ==.
        if (Double.compare(geoFence.latitude, latitude) != 0) return false;
        if (Double.compare(geoFence.longitude, longitude) != 0) return false;
        if (Float.compare(geoFence.radius, radius) != 0) return false;
        if (type != geoFence.type) return false;
        if (providerId != null ? !providerId.equals(geoFence.providerId) : geoFence.providerId != null)
            return false;
        if (notificationFenceId != null ? !notificationFenceId.equals(geoFence.notificationFenceId) : geoFence.notificationFenceId != null)
            return false;
        return walkinFenceId != null ? walkinFenceId.equals(geoFence.walkinFenceId) : geoFence.walkinFenceId == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(latitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // -0.0f compares equal to +0.0f here and also hashes to 0. This stays consistent with
        // equals, which only makes matching values equal.
        result = 31 * result + (radius != +0.0f ? Float.floatToIntBits(radius) : 0);
        result = 31 * result + type.hashCode();
        result = 31 * result + (providerId != null ? providerId.hashCode() : 0);
        result = 31 * result + (notificationFenceId != null ? notificationFenceId.hashCode() : 0);
        result = 31 * result + (walkinFenceId != null ? walkinFenceId.hashCode() : 0);
        return result;
    }

    /**
     * Takes the four required values through its constructor and the optional ids through chained
     * setters. build then passes all of them to the full constructor, and any id that was never
     * set stays null.
     */
    public static class Builder {
        private final double latitude;
        private final double longitude;
        private final FenceType type;
        private final float radius;
        public String providerId;
        public String notificationFenceId;
        public String walkinFenceId;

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

        public Builder walkinFenceId(String walkinFenceId) {
            this.walkinFenceId = walkinFenceId;
            return this;

        }

        public Builder providerId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        public GeoFence build() {
            return new GeoFence(latitude, longitude, radius, type, providerId, notificationFenceId, walkinFenceId);
        }
    }
}
