/*
 * Stand-in for the Google Play services Awareness API (com.google.android.gms:play-services-awareness),
 * which the package registry does not serve. Only the members the app calls are here. Fences are kept
 * in memory for this process; FenceClient.reportFenceState reports a state change a test or the start command sets.
 */
package com.google.android.gms.awareness.fence;

public final class LocationFence extends AwarenessFence {
    private final double latitude;
    private final double longitude;
    private final double radius;
    private final long dwellTimeMillis;

    private LocationFence(double latitude, double longitude, double radius, long dwellTimeMillis) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.dwellTimeMillis = dwellTimeMillis;
    }

    public static AwarenessFence in(double latitude, double longitude, double radius, long dwellTimeMillis) {
        return new LocationFence(latitude, longitude, radius, dwellTimeMillis);
    }

    /** Stand-in only: whether a location lies inside the fence's circle (the dwell time is not waited for). */
    public boolean contains(double latitude, double longitude) {
        float[] metres = new float[1];
        android.location.Location.distanceBetween(this.latitude, this.longitude, latitude, longitude, metres);
        return metres[0] <= radius;
    }
}
