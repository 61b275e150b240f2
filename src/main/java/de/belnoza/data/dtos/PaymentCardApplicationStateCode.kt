/*
 * Models application state codes as fixed singletons plus an open Unknown case, so unrecognized
 * strings survive parsing.
 */
package de.belnoza.data.dtos

sealed class PaymentCardApplicationStateCode(val `value`: String) {
  companion object {
    /**
     * Matches the exact, case-sensitive string to its singleton; anything else, e.g. "submitted",
     * becomes a new Unknown instance.
     */
    fun valueOf(`value`: String): PaymentCardApplicationStateCode {
      if (`value` == SUBMITTED.value) return SUBMITTED
      if (`value` == PROCESSING.value) return PROCESSING
      if (`value` == REJECTED.value) return REJECTED
      return Unknown(value)
    }

    val knownValues: Set<PaymentCardApplicationStateCode> by lazy {
      setOf(SUBMITTED,
      PROCESSING,
      REJECTED)
    }
  }

  /**
   * Equality and hashing use only the string, so Unknown("REJECTED") equals REJECTED.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is PaymentCardApplicationStateCode) return false
    return value == other.value
  }

  override fun hashCode(): Int = value.hashCode()

  override fun toString(): String = "PaymentCardApplicationStateCode('$value')"

  object SUBMITTED : PaymentCardApplicationStateCode("SUBMITTED")

  object PROCESSING : PaymentCardApplicationStateCode("PROCESSING")

  object REJECTED : PaymentCardApplicationStateCode("REJECTED")

  class Unknown(`value`: String) : PaymentCardApplicationStateCode(value)
}
