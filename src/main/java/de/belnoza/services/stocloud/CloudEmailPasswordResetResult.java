/*
 * Lists the possible outcomes of an email password-reset request.
 */
package de.belnoza.services.stocloud;

public enum CloudEmailPasswordResetResult {
    SUCCESS,
    RESET_EMAIL_ALREADY_SENT,
    ERR_INVALID_EMAIL,
    ERR_NO_SUCH_ACCOUNT,
    ERR_UNKNOWN,
}
