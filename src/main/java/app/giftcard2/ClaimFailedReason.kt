/*
 * Reasons a gift-card claim can fail, each carrying a lowercase label string.
 */
package app.giftcard2

enum class ClaimFailedReason(val label: String) {
	ALREADY_CLAIMED("already claimed"),
	GENERIC("generic"),
}
