/*
 * Models the profile field at which an enrichment error is shown as an open set: four fixed
 * objects plus Unknown for any other string, so other strings are kept rather than rejected.
 */
package de.belnoza.data.dtos

sealed class UserProfileEnrichmentErrorPosition private constructor(val `value`: String) {
    public object FIRST_NAME : UserProfileEnrichmentErrorPosition("FIRST_NAME")

    public object LAST_NAME : UserProfileEnrichmentErrorPosition("LAST_NAME")

    public object DATE_OF_BIRTH : UserProfileEnrichmentErrorPosition("DATE_OF_BIRTH")

    public object ADDRESS : UserProfileEnrichmentErrorPosition("ADDRESS")

    /**
     * Keeps an unrecognized string as is; equality goes by value, so Unknown("ADDRESS") equals
     * ADDRESS.
     */
    public class Unknown(value: String) : UserProfileEnrichmentErrorPosition(value)

    public companion object {
        /**
         * Excludes Unknown; the set is built once on first access.
         */
        public val knownValues: Set<UserProfileEnrichmentErrorPosition> by lazy {
            setOf(FIRST_NAME, LAST_NAME, DATE_OF_BIRTH, ADDRESS)
        }

        /**
         * Exact, case-sensitive match: "ADDRESS" gives ADDRESS, while "address" gives a new
         * Unknown.
         */
        public fun valueOf(`value`: String): UserProfileEnrichmentErrorPosition = when (value) {
            FIRST_NAME.value -> FIRST_NAME
            LAST_NAME.value -> LAST_NAME
            DATE_OF_BIRTH.value -> DATE_OF_BIRTH
            ADDRESS.value -> ADDRESS
            else -> Unknown(value)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is UserProfileEnrichmentErrorPosition) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "UserProfileEnrichmentErrorPosition('$value')"
}
