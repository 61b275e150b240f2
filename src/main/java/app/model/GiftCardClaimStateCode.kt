/*
 * Models a gift card claim state as a string code, with one object per known code and
 * UnrecognizedClaimState wrapping any other code. Equality, hashing and printing all depend on
 * code alone.
 */
package app.model

sealed class GiftCardClaimStateCode(
  val code: String
) {
  object InformationRequestedByClient : GiftCardClaimStateCode("INFORMATION_REQUESTED_BY_CLIENT")
  object Claimable : GiftCardClaimStateCode("CLAIMABLE")
  object ClaimRequestedByClient : GiftCardClaimStateCode("CLAIM_REQUESTED_BY_CLIENT")
  object Approved : GiftCardClaimStateCode("APPROVED")
  object FatalAlreadyClaimed : GiftCardClaimStateCode("FATAL_ALREADY_CLAIMED")
  object FatalGeneric : GiftCardClaimStateCode("FATAL_GENERIC")
  class UnrecognizedClaimState constructor(code: String) : GiftCardClaimStateCode(code)

  /**
   * Only code is compared, so UnrecognizedClaimState("APPROVED") equals Approved and shares its
   * hash. Raw strings therefore need no mapping to objects before comparison.
   */
  final override fun equals(other: Any?): Boolean {
    if (!(other is GiftCardClaimStateCode)) return false
    return code == other.code
  }

  final override fun hashCode(): Int = code.hashCode()
  final override fun toString(): String = "GiftCardClaimStateCode('" + code + "')"
  companion object {
    /**
     * Holds the six known objects and no unrecognized codes, and is built on first access.
     */
    val AllClaimStates: List<GiftCardClaimStateCode> by lazy {
      listOf(
      InformationRequestedByClient,
      Claimable,
      ClaimRequestedByClient,
      Approved,
      FatalAlreadyClaimed,
      FatalGeneric)
    }
  }
}
