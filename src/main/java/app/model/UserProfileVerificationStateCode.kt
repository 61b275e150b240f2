/*
 * Represents a user profile verification code as an open set of strings, with VERIFIED and
 * UNVERIFIED as shared constants on their subclasses and CustomState for any other code. The final
 * equals, hashCode and toString depend on value alone.
 */
package app.model

public abstract class UserProfileVerificationStateCode(
    public val value: String,
) {
    /**
     * Compares value only, so CustomState("VERIFIED") equals VerifiedState.verified, while a case
     * difference such as "verified" does not match.
     */
    final override fun equals(other: Any?): Boolean = when (other) {
        is UserProfileVerificationStateCode -> value == other.value
        else -> false
    }

    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "UserProfileVerificationStateCode('$value')"

    public class VerifiedState(value: String) : UserProfileVerificationStateCode(value) {
        public companion object {
            public val verified: VerifiedState = VerifiedState("VERIFIED")
        }
    }

    public class UnverifiedState(value: String) : UserProfileVerificationStateCode(value) {
        public companion object {
            public val unverified: UnverifiedState = UnverifiedState("UNVERIFIED")
        }
    }

    public class CustomState(value: String) : UserProfileVerificationStateCode(value)

    public companion object {
        init {
            // Lazily built list of the known codes.
            lazy {
                listOf(
                    VerifiedState.verified,
                    UnverifiedState.unverified,
                )
            }
        }
    }
}
