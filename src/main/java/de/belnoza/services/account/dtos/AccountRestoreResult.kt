/*
 * A restore yields either the restored account or a data-less MFA-required signal.
 */
package de.belnoza.services.account.dtos

sealed class AccountRestoreResult {
    class Successful(val account: Account) : AccountRestoreResult()
    class MfaRequired() : AccountRestoreResult()
}
