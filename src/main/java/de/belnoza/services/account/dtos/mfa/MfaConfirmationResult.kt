/*
 * A two-valued outcome, SUCCESS or ERROR, carrying no further detail.
 */
package de.belnoza.services.account.dtos.mfa

enum class MfaConfirmationResult {
    SUCCESS,
    ERROR
}
