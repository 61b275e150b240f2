/*
 * States an MFA action can report: ten singleton objects plus an Error carrying an optional
 * message. A when over MfaActionState must cover all eleven cases or add an else.
 */
package mfa.model

sealed class MfaActionState {
    object MfaActionStarted : MfaActionState()
    object MfaActionSent : MfaActionState()
    object MfaActionVerified : MfaActionState()
    object MfaActionRetried : MfaActionState()
    object MfaActionExpired : MfaActionState()
    object MfaActionLocked : MfaActionState()
    object MfaActionCancelled : MfaActionState()
    object MfaActionCompleted : MfaActionState()
    object MfaActionSkipped : MfaActionState()
    object MfaActionReset : MfaActionState()
    data class Error(val msg: String?) : MfaActionState()
}
