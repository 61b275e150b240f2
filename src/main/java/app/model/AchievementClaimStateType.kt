/*
 * Models a claim state as a sealed class wrapping a string code. Each of four subclasses exposes
 * one shared instance for its known code, and a fifth subclass carries any other string. Equality
 * and hashing look only at the string, so the subclass never decides a comparison.
 */
package app.model

sealed class AchievementClaimStateType(val value: String) {

    class ClaimRequestedType(value: String) : AchievementClaimStateType(value) {
        companion object {
            val claimRequested : ClaimRequestedType =
                ClaimRequestedType("CLAIM_REQUESTED")
        }
    }

    class ClaimedType(value: String) : AchievementClaimStateType(value) {
        companion object {
            val claimed : ClaimedType =
                ClaimedType("CLAIMED")
        }
    }

    class FatalClaimRequestDeniedType(value: String) : AchievementClaimStateType(value) {
        companion object {
            val fatalClaimRequestDenied : FatalClaimRequestDeniedType =
                FatalClaimRequestDeniedType("FATAL_CLAIM_REQUEST_DENIED")
        }
    }

    class FatalGenericType(value: String) : AchievementClaimStateType(value) {
        companion object {
            val fatalGeneric : FatalGenericType =
                FatalGenericType("FATAL_GENERIC")
        }
    }

    /**
     * Carries codes outside the four known ones. Because equals compares only value,
     * UnrecognizedClaimStateType("CLAIMED") equals ClaimedType.claimed.
     */
    class UnrecognizedClaimStateType(value: String) : AchievementClaimStateType(value)

    /**
     * Two instances of any subclasses are equal when their strings match. Any argument that is not
     * an AchievementClaimStateType, including null, gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (!(other is AchievementClaimStateType)) {
            return false
        }
        return value == other.value
    }

    /**
     * Hashes the string alone so hashing agrees with equals, letting instances serve as set
     * members or map keys.
     */
    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "AchievementClaimStateType('${value}')"

    companion object {
        init {
            lazy {
                setOf(
                    ClaimRequestedType.claimRequested,
                    ClaimedType.claimed,
                    FatalClaimRequestDeniedType.fatalClaimRequestDenied,
                    FatalGenericType.fatalGeneric,
                )
            }
        }
    }

}
