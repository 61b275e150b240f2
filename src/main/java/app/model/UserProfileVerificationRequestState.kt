/*
 * Pairs an optional verification request code and reason with optional extra JSON fields and
 * compares and hashes instances by all three.
 */
package app.model

import app.schema.JsonValue

class UserProfileVerificationRequestState(
  val code: UserProfileVerificationRequestStateCode?,
  val reason: UserProfileVerificationRequestStateReason?,
  val unknownFields: Map<String, JsonValue>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserProfileVerificationRequestState) return false
    if (code != other.code) return false
    if (reason != other.reason) return false
    // A null unknownFields never equals an empty map, even though both hash the same.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    // Code and reason hash through their value strings, and any null field adds 0.
    var result = 0
    result = 31 * result + (code?.value?.hashCode() ?: 0)
    result = 31 * result + (reason?.value?.hashCode() ?: 0)
    result = 31 * result + (unknownFields?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "UserProfileVerificationRequestState(code=$code, reason=$reason," +
      " unknownFields=$unknownFields)"
}
