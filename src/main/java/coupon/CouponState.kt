package coupon

/**
 * Which card-linked coupons the coupon list shows: all of them, the active ones, or the others.
 */
enum class CouponState {
    ALL,
    ACTIVE,
    OTHERS
}
