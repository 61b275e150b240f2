/*
 * Holds a store name and a custom flag; a null Boolean custom throws NullPointerException when the
 * constructor unboxes it.
 */
package de.belnoza.events;

public class ScannerDidNotScanEvent {

    private String name;
    private boolean custom;

    public ScannerDidNotScanEvent(String storeName, Boolean custom) {
        this.name = storeName;
        this.custom = custom;
    }

    public String getName() {
        return name;
    }

    public boolean isCustom() {
        return custom;
    }

}
