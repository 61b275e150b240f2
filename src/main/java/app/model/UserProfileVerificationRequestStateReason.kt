/*
 * Represents verification reasons as two singleton codes plus Unknown for other strings, all
 * compared by value.
 */
package app.model

/**
 * Reason for verification.
 */
sealed class UserProfileVerificationRequestStateReason(val value: String) {
  object Limits : UserProfileVerificationRequestStateReason("LIMITS")
  object Benefits : UserProfileVerificationRequestStateReason("BENEFITS")
  /**
   * Keeps an unrecognized reason string, and Unknown("LIMITS") equals Limits.
   */
  class Unknown(value: String) : UserProfileVerificationRequestStateReason(value)

  /**
   * Compares only value, never the subclass.
   */
  final override fun equals(other: Any?): Boolean =
    other is UserProfileVerificationRequestStateReason && value == other.value

  final override fun hashCode(): Int = value.hashCode()

  final override fun toString(): String = "UserProfileVerificationRequestStateReason('$value')"

  companion object {
    /** All known values, without [Unknown]. */
    val values: List<UserProfileVerificationRequestStateReason> by lazy {
      // Lists both known reasons in declared order.
      listOf(
        Limits,
        Benefits
      )
    }
  }
}
