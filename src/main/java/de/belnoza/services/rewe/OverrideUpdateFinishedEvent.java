/*
 * Empty marker class; an instance carries no data beyond its type.
 */
package de.belnoza.services.rewe;

public class OverrideUpdateFinishedEvent {

    public OverrideUpdateFinishedEvent() {
    }
}
