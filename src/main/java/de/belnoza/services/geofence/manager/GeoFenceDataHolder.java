/*
 * Describes one circular fence: a center point, a radius, a type and three optional string links.
 * It converts the fence to and from Gson JSON, and that JSON text serves as the fence id. toId
 * serializes once and caches the string, and fromId parses such a string back, yielding null
 * instead of throwing. equals and hashCode cover the same seven fields that get serialized.
 * Builder takes the four required values and lets the three optional ids be set before build.
 */
package de.belnoza.services.geofence.manager;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.s;

import de.belnoza.services.location.BelnozaLocation;

import unnamed.ExceptionReporter;
import unnamed.FieldAlias;

public class GeoFenceDataHolder {

    public enum FenceType {
        @FieldAlias(a = "m")
        MASTER,

        @FieldAlias(a = "su")
        STORE_USER,

        @FieldAlias(a = "sb")
        STORE_BACKEND,

        @FieldAlias(a = "n")
        NOTIFICATION,

        @FieldAlias(a = "w")
        WALK_IN,
    }

    @FieldAlias(a = "la")
    public double latitude;

    @FieldAlias(a = "ln")
    public double longitude;

    @FieldAlias(a = "t")
    public FenceType type;

    @FieldAlias(a = "p")
    public String providerId;

    @FieldAlias(a = "r")
    public float radius;

    @FieldAlias(a = "nfi")
    public String notificationFenceId;

    @FieldAlias(a = "wfi")
    public String walkinFenceId;

    /**
     * Gson skips transient fields, so the cached id never appears inside its own JSON, and a
     * holder parsed by fromId starts with it null.
     */
    private transient String id;


    /**
     * Gson can instantiate through this no-argument constructor when parsing; each field then
     * takes its JSON value or its Java default.
     */
    public GeoFenceDataHolder() {
    }

    public GeoFenceDataHolder(
            double latitude, double longitude, float radius, FenceType type, String providerId,
            String notificationFenceId, String walkinFenceId
    ) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.providerId = providerId;
        this.radius = radius;
        this.notificationFenceId = notificationFenceId;
        this.walkinFenceId = walkinFenceId;
    }

    /**
     * Create a holder for the master fence.
     */
    public static GeoFenceDataHolder createMasterFence(BelnozaLocation centerLocation, float radius) {
        // No builder setters are called, so providerId and the notification and walk-in ids stay
        // null, and a master fence's id depends only on center, radius and type.
        return new GeoFenceDataHolder.Builder(
                centerLocation.getLatitude(),
                centerLocation.getLongitude(),
                radius,
                FenceType.MASTER
        ).build();
    }

    /**
     * An exception of type s yields null silently, while any other exception is first passed to
     * ExceptionReporter. Callers must handle a null result either way.
     */
    @Nullable
    public static GeoFenceDataHolder fromId(String s) {
        GeoFenceDataHolder result;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(s, GeoFenceDataHolder.class);
        } catch (s se) {
            result = null;
        } catch (Exception e) {
            ExceptionReporter.report(e);
            result = null;
        }
        return result;
    }

    @Override
    public int hashCode() {
        long temp;
        // Each double is folded to 32 bits by XOR-ing the high and low halves of its bit pattern,
        // then mixed in with the multiplier 31 like the other fields.
        temp = Double.doubleToLongBits(latitude);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // +0.0f and -0.0f both hash to 0 here, because -0.0f != +0.0f is false. equals tells them
        // apart through Float.compare, which still keeps the contract, since unequal objects may
        // share a hash.
        result = 31 * result + (radius != +0.0f ? Float.floatToIntBits(radius) : 0);
        // type is hashed without a null check, so unlike the string fields it must be set before
        // hashCode is called.
        result = 31 * result + type.hashCode();
        result = 31 * result + (providerId != null ? providerId.hashCode() : 0);
        result = 31 * result + (notificationFenceId != null ? notificationFenceId.hashCode() : 0);
        result = 31 * result + (walkinFenceId != null ? walkinFenceId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GeoFenceDataHolder)) return false;

        GeoFenceDataHolder that = (GeoFenceDataHolder) o;

        // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
        // -0.0, unlike ==.
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (Float.compare(that.radius, radius) != 0) return false;
        if (type != that.type) return false;
        if (providerId != null ? !providerId.equals(that.providerId) : that.providerId != null)
            return false;
        if (notificationFenceId != null ? !notificationFenceId.equals(that.notificationFenceId) : that.notificationFenceId != null)
            return false;
        // True only when both walkinFenceId values are null or they are equal, so the holders
        // match on all seven fields.
        return !(walkinFenceId != null ? !walkinFenceId.equals(that.walkinFenceId) : that.walkinFenceId != null);

    }

    @Override
    public String toString() {
        return this.toId();
    }

    public String toId() {
        // The id is computed on the first call and reused afterwards, so changes to the public
        // fields after that point do not show in toId or toString.
        if (this.id == null) {
            this.id = new Gson().toJson(this);
        }
        return this.id;
    }


    /**
     * Required values are final and come through the constructor. The three optional ids are
     * public fields that can also be set by fluent setters, each returning this for chaining.
     */
    public static class Builder {

        private final double latitude;
        private final double longitude;
        private final FenceType type;
        private final float radius;

        public String providerId;
        public String notificationFenceId;
        public String walkinFenceId;


        public Builder(
                double latitude, double longitude, float radius, FenceType type) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.type = type;
            this.radius = radius;
        }


        public GeoFenceDataHolder build() {
            return new GeoFenceDataHolder(
                    this.latitude, this.longitude, this.radius, this.type, this.providerId,
                    this.notificationFenceId, this.walkinFenceId
            );
        }

        public Builder notificationFenceId(String lobonfenceId) {
            this.notificationFenceId = lobonfenceId;
            return this;
        }

        public Builder providerId(String providerId) {
            this.providerId = providerId;
            return this;
        }

        public Builder walkinFenceId(String walkInFenceId) {
            this.walkinFenceId = walkInFenceId;
            return this;
        }
    }
}
