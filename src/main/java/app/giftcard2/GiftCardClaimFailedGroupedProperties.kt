/*
 * Wraps a single claim-failure reason as a grouped property set.
 */
package app.giftcard2

data class GiftCardClaimFailedGroupedProperties(
	val reason: ClaimFailedReason,
)
