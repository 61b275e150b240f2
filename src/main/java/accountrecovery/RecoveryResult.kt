/*
 * Recovery state: pending, failed, or successful with the recovered Account.
 */
package accountrecovery

sealed class RecoveryResult {
    object Pending : RecoveryResult()
    object Failed : RecoveryResult()
    data class Successful(val account: Account) : RecoveryResult()
}
