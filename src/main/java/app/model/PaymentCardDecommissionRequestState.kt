/*
 * Pairs an optional decommission request state code with optional extra JSON fields and compares
 * and hashes instances by both.
 */
package app.model

import app.schema.JsonValue

class PaymentCardDecommissionRequestState(
  val code: PaymentCardDecommissionRequestStateCode?,
  val unknownFields: Map<String, JsonValue>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaymentCardDecommissionRequestState) return false
    if (code != other.code) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    // Starting from 0 means an instance with both fields null hashes to 0; the code contributes
    // through its value string.
    var result = 0
    result = 31 * result + (code?.value?.hashCode() ?: 0)
    result = 31 * result + (unknownFields?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "PaymentCardDecommissionRequestState(code=$code, unknownFields=$unknownFields)"
}
