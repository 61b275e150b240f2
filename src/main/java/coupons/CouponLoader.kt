package coupons

/**
 * Loads a card's coupons; reported with onDalleNixLoaded.
 */
interface CouponLoader
