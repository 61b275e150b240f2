/*
 * Pairs a fence holder with one of three transition kinds. The constructor is private, so
 * instances come only from the three static factories, and the is methods test the kind. Both
 * fields are final, but the referenced holder stays mutable.
 */
package de.belnoza.services.geofence.manager;

public class FenceTransition {

    public enum TransitionType {
        ENTER, EXIT, DWELL
    }
    public final TransitionType transitionType;
    public final GeoFenceDataHolder fence;

    private FenceTransition(TransitionType type, GeoFenceDataHolder fence) {
        this.transitionType = type;
        this.fence = fence;
    }

    public boolean isEnter() {
        return transitionType == TransitionType.ENTER;
    }

    public boolean isExit() {
        return transitionType == TransitionType.EXIT;
    }

    public boolean isDwell() {
        return transitionType == TransitionType.DWELL;
    }


    /**
     * There is no null check on fence, so a null holder is stored as given.
     */
    public static FenceTransition enterTransition(GeoFenceDataHolder fence) {
        return new FenceTransition(TransitionType.ENTER, fence);
    }

    public static FenceTransition exitTransition(GeoFenceDataHolder fence) {
        return new FenceTransition(TransitionType.EXIT, fence);
    }

    public static FenceTransition dwellTransition(GeoFenceDataHolder fence) {
        return new FenceTransition(TransitionType.DWELL, fence);
    }
}
