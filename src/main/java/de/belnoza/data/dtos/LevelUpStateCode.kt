/*
 * Models a level-up state as seven fixed singleton codes plus an Unknown wrapper, so any incoming
 * string maps to a typed value instead of failing. valueOf turns a string into one of these, while
 * equality, hashing and printing all go by the wrapped string alone.
 */
package de.belnoza.data.dtos

sealed class LevelUpStateCode(val value: String) {
    object DOCUMENT_VERIFICATION_REQUESTED_BY_BACKEND : LevelUpStateCode("DOCUMENT_VERIFICATION_REQUESTED_BY_BACKEND")
    object DOCUMENT_VERIFICATION_DONE_BY_CLIENT : LevelUpStateCode("DOCUMENT_VERIFICATION_DONE_BY_CLIENT")
    object COMPLETED : LevelUpStateCode("COMPLETED")
    object DOCUMENT_VERIFICATION_RETRY_REQUESTED_BY_BACKEND : LevelUpStateCode("DOCUMENT_VERIFICATION_RETRY_REQUESTED_BY_BACKEND")
    object FATAL_REJECTED : LevelUpStateCode("FATAL_REJECTED")
    object FATAL_CONTACT_SUPPORT : LevelUpStateCode("FATAL_CONTACT_SUPPORT")
    object FATAL_GENERIC : LevelUpStateCode("FATAL_GENERIC")
    class Unknown(value: String) : LevelUpStateCode(value)
    
    /**
     * Compares by value only, so Unknown("COMPLETED") equals COMPLETED and two Unknowns holding
     * the same string are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is LevelUpStateCode) {
            return value == other.value
        } else return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "LevelUpStateCode('$value')"
    }

    companion object {
        /**
         * Returns the matching singleton, or a fresh Unknown for any other string, including an
         * empty one.
         */
        fun valueOf(value: String) = when (value) {
            DOCUMENT_VERIFICATION_REQUESTED_BY_BACKEND.value -> DOCUMENT_VERIFICATION_REQUESTED_BY_BACKEND
            DOCUMENT_VERIFICATION_DONE_BY_CLIENT.value -> DOCUMENT_VERIFICATION_DONE_BY_CLIENT
            COMPLETED.value -> COMPLETED
            DOCUMENT_VERIFICATION_RETRY_REQUESTED_BY_BACKEND.value -> DOCUMENT_VERIFICATION_RETRY_REQUESTED_BY_BACKEND
            FATAL_REJECTED.value -> FATAL_REJECTED
            FATAL_CONTACT_SUPPORT.value -> FATAL_CONTACT_SUPPORT
            FATAL_GENERIC.value -> FATAL_GENERIC
            else -> Unknown(value)
        }
        /**
         * Built on first access and holds only the seven named singletons, never an Unknown
         * instance.
         */
        val knownValues by lazy { setOf(
            DOCUMENT_VERIFICATION_REQUESTED_BY_BACKEND,
            DOCUMENT_VERIFICATION_DONE_BY_CLIENT,
            COMPLETED,
            DOCUMENT_VERIFICATION_RETRY_REQUESTED_BY_BACKEND,
            FATAL_REJECTED,
            FATAL_CONTACT_SUPPORT,
            FATAL_GENERIC,
        ) }
    }
}
