/*
 * Declares geofence operations: deploying fences now or on a schedule, per-fence cooldowns after
 * store visits and after notification display, click or clear, disabling fences, and a setup
 * cooldown check.
 */
package de.belnoza.services.geofence.manager;

import de.belnoza.services.Callback;

public interface GeofenceManager {

    @Deprecated
    void deployGeofences(Callback cb);

    void scheduleGeofenceDeployment();

    boolean isOnCooldown(String fenceId);

    void cooldownStoreFence(String fenceId);

    void cooldownLobonsFenceOnNotificationDisplay(String lobonFenceId);

    void cooldownLobonsFenceOnNotificationClicked(String lobonFenceId);

    void cooldownLobonsFenceOnNotificationCleared(String lobonFenceId);

    boolean isDisabled(String fenceId);

    void disableFence(String fenceId);

    boolean isOnSetupCooldown();

}
