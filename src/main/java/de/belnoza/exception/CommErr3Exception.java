package de.belnoza.exception;

/**
 * No fields of its own; only its type tells it apart.
 */
public class CommErr3Exception extends BelnozaCommException {
	// No implementation needed as is just a Exception Class. So the only
	// difference is in the catch.
}
