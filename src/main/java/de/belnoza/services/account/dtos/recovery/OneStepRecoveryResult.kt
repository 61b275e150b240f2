/*
 * Outcome of one-step recovery: Success carries a restore token, while NotFound and BadRequest
 * carry nothing.
 */
package de.belnoza.services.account.dtos.recovery

sealed class OneStepRecoveryResult {
    data class Success(val restoreToken: String) : OneStepRecoveryResult()
    object NotFound : OneStepRecoveryResult()
    object BadRequest : OneStepRecoveryResult()
}
