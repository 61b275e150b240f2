/*
 * Outcome of one-step recovery setup: all four cases, Success included, are singleton objects with
 * no data.
 */
package de.belnoza.services.account.dtos.recovery_credentials

sealed class OneStepRecoverySetupResult {
    object Success : OneStepRecoverySetupResult()
    object RecoveryCredentialsAlreadySetup : OneStepRecoverySetupResult()
    object RecoveryCredentialsAlreadyClaimed : OneStepRecoverySetupResult()
    object BadRequest : OneStepRecoverySetupResult()
}
