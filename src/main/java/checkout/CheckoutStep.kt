package checkout

/**
 * A step of the gift card checkout; reported by onGiftCardCheckoutStep.
 */
enum class CheckoutStep
