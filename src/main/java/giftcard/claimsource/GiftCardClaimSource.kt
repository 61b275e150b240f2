package giftcard.claimsource

/**
 * Where a gift card product claim started; reported by onGiftCardProductClaimed.
 */
enum class GiftCardClaimSource
