/*
 * Represents verification request states as nine singleton codes plus Unknown, which carries any
 * other string; all instances compare, hash and print through value alone.
 */
package app.model

/**
 * Status of the user's verification request.
 */
sealed class UserProfileVerificationRequestStateCode(val value: String) {
  object Possible : UserProfileVerificationRequestStateCode("POSSIBLE")
  object Requested : UserProfileVerificationRequestStateCode("REQUESTED")
  object Processing : UserProfileVerificationRequestStateCode("PROCESSING")
  object DocumentVerificationRequested : UserProfileVerificationRequestStateCode("DOCUMENT_VERIFICATION_REQUESTED")
  object DocumentVerificationInitiated : UserProfileVerificationRequestStateCode("DOCUMENT_VERIFICATION_INITIATED")
  object FatalRejected : UserProfileVerificationRequestStateCode("FATAL_REJECTED")
  object FatalContactSupport : UserProfileVerificationRequestStateCode("FATAL_CONTACT_SUPPORT")
  object FatalGeneric : UserProfileVerificationRequestStateCode("FATAL_GENERIC")
  object Succeeded : UserProfileVerificationRequestStateCode("SUCCEEDED")
  /**
   * Wraps a code string not matched by a singleton, though Unknown("POSSIBLE") still equals
   * Possible because only value is compared.
   */
  class Unknown(value: String) : UserProfileVerificationRequestStateCode(value)

  /**
   * Value-based equality lets callers match a parsed string against singletons regardless of
   * instance type.
   */
  final override fun equals(other: Any?): Boolean =
    other is UserProfileVerificationRequestStateCode && value == other.value

  /**
   * Hashes value only, matching equals, so map keys agree.
   */
  final override fun hashCode(): Int = value.hashCode()

  final override fun toString(): String = "UserProfileVerificationRequestStateCode('$value')"

  companion object {
    /** All known values, without [Unknown]. */
    val values: List<UserProfileVerificationRequestStateCode> by lazy {
      // Holds the nine known codes in declared order and is created once on first use.
      listOf(
        Possible,
        Requested,
        Processing,
        DocumentVerificationRequested,
        DocumentVerificationInitiated,
        FatalRejected,
        FatalContactSupport,
        FatalGeneric,
        Succeeded
      )
    }
  }
}
