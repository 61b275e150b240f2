/*
 * Checked exception thrown when scanner SDK registration returns a nonzero status; the message
 * includes that status.
 */
package de.belnoza.barcodescanner;

class ManateeSetupException extends Exception {

    private static final long serialVersionUID = -8375354865309298511L;

    ManateeSetupException(int errorCode) {
        super("Manatee registration failed with status code " + errorCode);
    }

}
