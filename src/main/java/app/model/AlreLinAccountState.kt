/*
 * Represents an account state as a string code: seven singleton objects cover fixed codes and
 * UnknownCouponAccountState carries any other string. Equality and hashing use the code alone, so
 * UnknownCouponAccountState("OK") equals OkCouponAccountState and hashes the same.
 */
package app.model

public sealed class AlreLinAccountState(public val code: String) {

    public object RequestedByClientCouponAccountState : AlreLinAccountState("REQUESTED_BY_CLIENT")

    public object WorkInProgressCouponAccountState : AlreLinAccountState("WORK_IN_PROGRESS")

    public object OkCouponAccountState : AlreLinAccountState("OK")

    public object InvalidCredentialsCouponAccountState : AlreLinAccountState("INVALID_CREDENTIALS")

    public object LockoutCouponAccountState : AlreLinAccountState("LOCKOUT")

    public object CardNotActivatedCouponAccountState : AlreLinAccountState("CARD_NOT_ACTIVATED")

    public object FailedWillRetryCouponAccountState : AlreLinAccountState("FAILED_WILL_RETRY")

    /**
     * Each call creates a new instance, but two instances with the same string are still equal
     * because only the code is compared.
     */
    public class UnknownCouponAccountState(code: String) : AlreLinAccountState(code)

    public companion object {
        // All known account states
        public val values: List<AlreLinAccountState> by lazy {
            // Built once on first access, the list holds only the seven objects and never an
            // Unknown instance.
            listOf(
                RequestedByClientCouponAccountState,
                WorkInProgressCouponAccountState,
                OkCouponAccountState,
                InvalidCredentialsCouponAccountState,
                LockoutCouponAccountState,
                CardNotActivatedCouponAccountState,
                FailedWillRetryCouponAccountState
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AlreLinAccountState) {
            return false
        }
        return code == other.code
    }

    override fun hashCode(): Int = code.hashCode()

    override fun toString(): String = "AlreLinAccountState('$code')"
}
