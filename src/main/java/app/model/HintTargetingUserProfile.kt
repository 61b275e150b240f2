/*
 * Holds a user's verification request states, verification state and unrecognized schema
 * properties, and compares, hashes and prints instances by these values rather than by identity.
 */
package app.model

import app.schema.JsonValue

/**
 * Targeting user profile.
 */
public class HintTargetingUserProfile(
  /**
   * The states of the user's verification requests.
   */
  public val verificationRequestStates: List<UserProfileVerificationRequestState>? = null,
  /**
   * The user's verification state.
   */
  public val verificationState: UserProfileVerificationState? = null,
  /**
   * Properties not sent in this version of the schema.
   */
  public val unknownFields: Map<String, JsonValue> = emptyMap(),
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HintTargetingUserProfile) return false
    // List equality is element by element in order, so two profiles with the same states in a
    // different order are not equal.
    return verificationRequestStates == other.verificationRequestStates &&
      verificationState == other.verificationState &&
      unknownFields == other.unknownFields
  }

  public override fun hashCode(): Int {
    // With both nullable fields null and an empty map, the result is 31 * (31 * 0 + 0) + 0 = 0.
    var result = verificationRequestStates?.hashCode() ?: 0
    result = 31 * result + (verificationState?.hashCode() ?: 0)
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  public override fun toString(): String =
      "HintTargetingUserProfile(verification_request_states=$verificationRequestStates, verification_state=$verificationState, unknownFields=$unknownFields)"
}
