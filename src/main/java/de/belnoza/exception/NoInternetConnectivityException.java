/*
 * Checked exception with no fields of its own; callers tell it apart by type.
 */
package de.belnoza.exception;

public class NoInternetConnectivityException extends Exception {
	private static final long serialVersionUID = 3400020010374055634L;

}
