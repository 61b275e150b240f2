/*
 * Holds a success flag and message that the shown code only reads; nothing here sets them.
 */
package de.belnoza.communication;

public class SuccessIndicator {

    private String message;
    private boolean success;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

}
