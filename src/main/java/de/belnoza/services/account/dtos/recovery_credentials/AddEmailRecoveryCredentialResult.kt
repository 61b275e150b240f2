/*
 * Outcome of adding an email recovery credential: Success carries an MfaProcessId, and each
 * failure is a singleton object with no data. ConflictError and NoConnectionError are separate
 * from the generic Error.
 */
package de.belnoza.services.account.dtos.recovery_credentials

import de.belnoza.services.account.dtos.mfa.MfaProcessId

sealed class AddEmailRecoveryCredentialResult {
    data class Success(val processId: MfaProcessId) : AddEmailRecoveryCredentialResult()
    object Error : AddEmailRecoveryCredentialResult()
    object ConflictError : AddEmailRecoveryCredentialResult()
    object NoConnectionError : AddEmailRecoveryCredentialResult()
}
