/*
 * Models a requirement type as a string-backed sealed class: four singleton constants, plus Other
 * for any other string, so values outside the known set are still carried.
 */
package app.model

sealed class AchievementRequirementType constructor(val value: String) {
    companion object {

        private val values: List<AchievementRequirementType> by lazy {
            listOf(
                Never,
                RequiresLoyaltyCard,
                RequiresRecoveryMethod,
                HandledByBackend
            )
        }

    }

    object Never : AchievementRequirementType(value = "NEVER")

    object RequiresLoyaltyCard :
        AchievementRequirementType(value = "REQUIRED_TO_HAVE_LOYALTY_CARD")

    object RequiresRecoveryMethod :
        AchievementRequirementType(value = "REQUIRED_TO_HAVE_RECOVERY_METHOD")

    object HandledByBackend : AchievementRequirementType(value = "HANDLED_BY_BACKEND")

    /** A value other than the known constants. */
    class Other(value: String) : AchievementRequirementType(value)

    /**
     * Equality goes by the string alone, not by subclass, so Other("NEVER") equals Never; hashCode
     * hashes the same string, which keeps the two consistent.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is AchievementRequirementType) return false
        return value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }

    final override fun toString(): String {
        return "AchievementRequirementType('$value')"
    }
}
