package app.coupon

/**
 * The colours the card-linked coupon and points screens take from the card's provider. The hosting
 * activity supplies them.
 */
interface CouponDetailState {
    fun primaryColor(): Int
    fun textColor(): Int
    fun accentColor(): Int
    fun loadingColor(): Int
}
