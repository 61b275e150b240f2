/*
 * Immutable event value carrying whether the device's location settings are active.
 */
package de.belnoza.libs.places.events;

public class DeviceLocationSettingsChanged {

    private boolean active;

    public DeviceLocationSettingsChanged(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
