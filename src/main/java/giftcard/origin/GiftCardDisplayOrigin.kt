package giftcard.origin

/**
 * Where a selected gift card was shown; reported by onGiftCardSelected.
 */
enum class GiftCardDisplayOrigin
