package de.belnoza.exception;

/**
 * Common parent, so one catch handles CommErr1, CommErr2 and CommErr3 alike.
 */
public class BelnozaCommException extends Exception {
	// No implementation needed as is just a Exception Class. So the only
	// difference is in the catch.
}
