/*
 * Records how often a hint was interacted with, along with the session counts and timestamps of
 * its last acceptance and last dismissal, and carries extra JSON fields. Equality, hashing and
 * text output are written out by hand over all six properties and replace the ones the data class
 * would generate.
 */
package app.model

import app.schema.JsonValue

data class HintInteraction(
  val interactionsCount: Long,
  val lastAcceptedSessionCount: Long?,
  val lastAcceptedTimestamp: Timestamp?,
  val lastDismissedSessionCount: Long?,
  val lastDismissedTimestamp: Timestamp?,
  val unknownFields: Map<String, JsonValue>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HintInteraction) return false
    if (interactionsCount != other.interactionsCount) return false
    if (lastAcceptedSessionCount != other.lastAcceptedSessionCount) return false
    if (lastAcceptedTimestamp != other.lastAcceptedTimestamp) return false
    if (lastDismissedSessionCount != other.lastDismissedSessionCount) return false
    if (lastDismissedTimestamp != other.lastDismissedTimestamp) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Each absent count or timestamp adds 0, so a hint that was never accepted or dismissed hashes
   * from interactionsCount and unknownFields alone.
   */
  override fun hashCode(): Int {
    var result = interactionsCount.hashCode()
    result = 31 * result + (lastAcceptedSessionCount?.hashCode() ?: 0)
    result = 31 * result + (lastAcceptedTimestamp?.hashCode() ?: 0)
    result = 31 * result + (lastDismissedSessionCount?.hashCode() ?: 0)
    result = 31 * result + (lastDismissedTimestamp?.hashCode() ?: 0)
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  /**
   * Labels use snake_case names rather than the property names.
   */
  override fun toString(): String =
      "HintInteraction(interactions_count=$interactionsCount, " +
      "last_accepted_session_count=$lastAcceptedSessionCount, " +
      "last_accepted_timestamp=$lastAcceptedTimestamp, " +
      "last_dismissed_session_count=$lastDismissedSessionCount, " +
      "last_dismissed_timestamp=$lastDismissedTimestamp, " +
      "unknownFields=$unknownFields)"
}
