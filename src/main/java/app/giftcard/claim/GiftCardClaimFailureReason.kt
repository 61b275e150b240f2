/*
 * Lists gift card claim failure causes, each with a label visible only inside its module.
 */
package app.giftcard.claim

enum class GiftCardClaimFailureReason(internal val label: String) {
  ALREADY_CLAIMED("already claimed"),
  GENERIC("generic")
}
