/*
 * Outcome of starting an email recovery: Success carries an MfaProcessId, and each failure is a
 * singleton object that carries no data.
 */
package de.belnoza.services.account.dtos.recovery

import de.belnoza.services.account.dtos.mfa.MfaProcessId

sealed class EmailRecoveryResult {
    data class Success(val processId: MfaProcessId) : EmailRecoveryResult()
    object NotFoundError : EmailRecoveryResult()
    object Error : EmailRecoveryResult()
    object NoConnectionError : EmailRecoveryResult()
}
