/*
 * Holds one circular fence. The constructor sets all three values, there are no setters, and
 * toString prints all of them.
 */
package de.belnoza.communication.dto.offers;

import java.io.Serializable;

/**
 * A circular area of an offer's targeting: centre in degrees and radius in meters.
 */
public class Fence implements Serializable {

    /**
     * A fixed id keeps Java serialization from rejecting older serialized fences after compatible
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private float latitude;
    private float longitude;
    /**
     * Radius in whole meters.
     */
    private int radius;

    public Fence(float latitude, float longitude, int radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public String toString() {
        return "Fence{" +
                "latitude=" + this.latitude +
                ", longitude=" + this.longitude +
                ", radius=" + this.radius +
                '}';
    }
}
