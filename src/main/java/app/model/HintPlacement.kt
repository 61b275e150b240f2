/*
 * Wraps a placement string with extra JSON fields and compares and hashes instances by both.
 */
package app.model

import app.schema.JsonValue

class HintPlacement(
  val place: String,
  val unknownFields: Map<String, JsonValue>
) {
  /**
   * Fills unknownFields with an empty map, so HintPlacement("top") equals HintPlacement("top",
   * emptyMap()).
   */
  constructor(place: String) : this(place, emptyMap())

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HintPlacement) return false
    if (place != other.place) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    var result = place.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  override fun toString(): String =
      "HintPlacement(place=$place, unknownFields=$unknownFields)"
}
