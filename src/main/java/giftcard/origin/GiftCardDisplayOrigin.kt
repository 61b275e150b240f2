package giftcard.origin

import analytics.giftcard2.GiftCardDisplaySource

/**
 * Where a selected gift card was shown; reported by onGiftCardSelected.
 */
typealias GiftCardDisplayOrigin = GiftCardDisplaySource
