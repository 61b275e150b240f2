/*
 * Package-private checked exception that carries a message and, optionally, a cause it wraps.
 */
package de.belnoza.services.walkin;

class WalkinException extends Exception {

    WalkinException(String message) {
        super(message);
    }

    WalkinException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
