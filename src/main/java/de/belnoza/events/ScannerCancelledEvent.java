/*
 * Holds a name and a custom flag for a cancelled scan; a null Boolean custom throws
 * NullPointerException when unboxed here.
 */
package de.belnoza.events;

public class ScannerCancelledEvent {

    private String name;
    private boolean custom;

    public ScannerCancelledEvent(String name, Boolean custom) {
        this.name = name;
        this.custom = custom;
    }

    public String getName() {
        return name;
    }

    public boolean isCustom() {
        return custom;
    }
}
