package quatevo

import app.alrelin.AlreLin

interface CouponCallbacks {

    // Callback for when a coupon card on the UI is selected
    fun onCouponSelected(coupon: AlreLin)

    /**
     * Receives the current coupon code text each time it changes.
     */
    fun onCouponCodeChanged(code: String)
}
