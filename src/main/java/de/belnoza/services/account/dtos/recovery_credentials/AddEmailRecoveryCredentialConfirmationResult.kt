/*
 * Outcome of confirming an added email recovery credential. All eight cases, Success included, are
 * singleton objects that carry no data, so callers tell them apart only by type. Because the class
 * is sealed, a when expression over these cases can be exhaustive without an else branch.
 */
package de.belnoza.services.account.dtos.recovery_credentials

sealed class AddEmailRecoveryCredentialConfirmationResult {
    object Success : AddEmailRecoveryCredentialConfirmationResult()
    object Error : AddEmailRecoveryCredentialConfirmationResult()
    object BadOtpError : AddEmailRecoveryCredentialConfirmationResult()
    object UnknownProcessIdError : AddEmailRecoveryCredentialConfirmationResult()
    object ProcessExpiredError : AddEmailRecoveryCredentialConfirmationResult()
    object WrongUserError : AddEmailRecoveryCredentialConfirmationResult()
    object RegisteredForOtherUserError : AddEmailRecoveryCredentialConfirmationResult()
    object AlreadyExistsForThisUserError : AddEmailRecoveryCredentialConfirmationResult()
}
