package de.belnoza.services.geofence.manager;

/**
 * data holder for a fence id and the time its cooldown ends
 */
public class FenceCooldown {

    public String fenceId;
    /**
     * Public and mutable, with no checks. The unit and clock of endOfCoolDown are set by whoever
     * creates it, so compare it only against the same clock.
     */
    public long endOfCoolDown;

    public FenceCooldown(String fenceId, long endOfCoolDown) {
        this.fenceId = fenceId;
        this.endOfCoolDown = endOfCoolDown;
    }

    @Override
    public String toString() {
        return "FenceCooldown{" +
                "fenceId='" + fenceId + '\'' +
                ", endOfCoolDown=" + endOfCoolDown +
                '}';
    }
}
