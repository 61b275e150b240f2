/*
 * Gives a requirement state as a string value, with two fixed objects and OtherStateType for any
 * other string; instances match by that string alone.
 */
package app.model

sealed class AchievementRequirementStateType(val value: String) {
    object Fulfilled : AchievementRequirementStateType("FULFILLED")
    object NotFulfilled : AchievementRequirementStateType("NOT_FULFILLED")

    class OtherStateType(
            value: String
    ) : AchievementRequirementStateType(value)


    companion object {
        /**
         * Built once, on first access, from the two fixed objects.
         */
        private val knownValues by lazy {
            listOf(
                    NotFulfilled,
                    Fulfilled
            )
        }
    }

    /**
     * OtherStateType("FULFILLED") equals Fulfilled, since only value is compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AchievementRequirementStateType) {
            value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "AchievementRequirementStateType('$value')"

}
