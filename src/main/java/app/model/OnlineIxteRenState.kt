package app.model

import app.schema.JsonValue

/**
 * The state of an online coupon offer.
 */
public class OnlineIxteRenState(
  /**
   * Properties not sent in this version of the schema.
   */
  public val unknownFields: Map<String, JsonValue> = emptyMap(),
  /**
   * Whether the user has opened the offer.
   */
  public val opened: Boolean,
) {
  /** Returns a copy of `this` instance with `opened` set to `true`. */
  public fun open(): OnlineIxteRenState = OnlineIxteRenState(
    unknownFields = unknownFields,
    opened = true
  )

  /**
   * Two states are equal when both the opened flag and the unknown fields match.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OnlineIxteRenState) return false
    return opened == other.opened &&
      unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int {
    // The flag counts as 1 when opened and 0 otherwise, so an opened state hashes to 31 plus the
    // unknown fields' hash.
    var result = if (opened) 1 else 0
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  public override fun toString(): String =
      "OnlineIxteRenState(opened=${opened}, unknownFields=$unknownFields)"
}
