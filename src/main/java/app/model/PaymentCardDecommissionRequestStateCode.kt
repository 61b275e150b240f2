/*
 * Models decommission request state codes as five singletons plus an Unknown wrapper for other
 * strings, with every instance compared, hashed and printed through its value string.
 */
package app.model

sealed class PaymentCardDecommissionRequestStateCode(val value: String) {
  object Initiated : PaymentCardDecommissionRequestStateCode("INITIATED")

  object InProcess : PaymentCardDecommissionRequestStateCode("IN_PROCESS")

  object Succeeded : PaymentCardDecommissionRequestStateCode("SUCCEEDED")

  object FatalGeneric : PaymentCardDecommissionRequestStateCode("FATAL_GENERIC")

  object BackendInitiated : PaymentCardDecommissionRequestStateCode("BACKEND_INITIATED")

  /**
   * Keeps any unrecognized code string, and Unknown("SUCCEEDED") equals Succeeded because equality
   * only checks value.
   */
  class Unknown(value: String) : PaymentCardDecommissionRequestStateCode(value)

  /**
   * Marked final so every subclass keeps value-based equality, which stays symmetric between
   * singletons and Unknown.
   */
  final override fun equals(other: Any?): Boolean =
    other is PaymentCardDecommissionRequestStateCode && value == other.value

  final override fun hashCode(): Int = value.hashCode()

  final override fun toString(): String = "PaymentCardDecommissionRequestStateCode('$value')"

  companion object {
    /** All known values, without [Unknown]. */
    val values: List<PaymentCardDecommissionRequestStateCode> by lazy {
      // Lists the five known codes in declared order, built on first access.
      listOf(
        Initiated,
        InProcess,
        Succeeded,
        FatalGeneric,
        BackendInitiated
      )
    }
  }
}
