/*
 * Models a points account state as an open set of string-backed values. Each known state is a
 * subclass with one shared instance, and any other string becomes Unrecognized. Equality and
 * hashing use only the string, so an Unrecognized built from a known string equals that known
 * instance.
 */
package app.model

sealed class PointsAccountState(val value: String) {
    companion object PointsAccountStateValues {
        // All known states, in declaration order
        val values by lazy {
            // Built on first access, the list holds only the seven shared instances, so it never
            // contains an Unrecognized value.
            listOf(
                RequestedByClient.instance,
                WorkInProgress.instance,
                Ok.instance,
                InvalidCredentials.instance,
                Lockout.instance,
                CardNotActivated.instance,
                FailedWillRetry.instance
            )
        }
    }

    class RequestedByClient(value: String) : PointsAccountState(value) {
        companion object {
            @JvmField
            val instance = RequestedByClient("REQUESTED_BY_CLIENT")
        }
    }

    class WorkInProgress(value: String) : PointsAccountState(value) {
        companion object {
            @JvmField
            val instance = WorkInProgress("WORK_IN_PROGRESS")
        }
    }

    class Ok(value: String) : PointsAccountState(value) {
        companion object {
            @JvmField
            val instance = Ok("OK")
        }
    }

    class InvalidCredentials(value: String) : PointsAccountState(value) {
        companion object {
            @JvmField
            val instance = InvalidCredentials("INVALID_CREDENTIALS")
        }
    }

    class Lockout(value: String) : PointsAccountState(value) {
        companion object {
            @JvmField
            val instance = Lockout("LOCKOUT")
        }
    }

    class CardNotActivated(value: String) : PointsAccountState(value) {
        companion object {
            @JvmField
            val instance = CardNotActivated("CARD_NOT_ACTIVATED")
        }
    }

    class FailedWillRetry(value: String) : PointsAccountState(value) {
        companion object {
            @JvmField
            val instance = FailedWillRetry("FAILED_WILL_RETRY")
        }
    }

    // Any value outside the known states
    class Unrecognized(value: String) : PointsAccountState(value)

    /**
     * Ignores the subclass, so Ok("OK") and Unrecognized("OK") compare equal.
     */
    override fun equals(other: Any?): Boolean = other is PointsAccountState && value == other.value

    /**
     * Hashes the same string that equals compares, so equal states share a hash code.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "PointsAccountState('$value')"
}
