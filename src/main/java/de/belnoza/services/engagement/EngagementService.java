package de.belnoza.services.engagement;

/**
 * Schedules activation and re-activation notifications and keeps a display count that can be
 * raised and lowered.
 */
public interface EngagementService {
    void incrementDisplayCountActivationNotification();

    void postponeActivationNotification();

    int getDisplayCountActivationNotification();

    void decrementDisplayCountActivationNotification();

    void scheduleNextActivationNotification();

    void scheduleNextReActivationNotification();

    void setup();

    /** show a re-activation notification for debugging */
    void triggerDebugReActivationNotification();

    /** show a first activation notification for debugging */
    void triggerDebugActivationNotification();
}
