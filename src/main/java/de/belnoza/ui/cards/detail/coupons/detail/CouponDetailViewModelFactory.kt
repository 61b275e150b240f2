/*
 * Links the ViewModelProvider to Dagger's assisted factory. The coupon path comes from the intent
 * extra "coupon_path" and the card comes from the activity; both use !!, so a missing value throws
 * NullPointerException.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.path.ResourcePath
import paths.SyncPath

class CouponDetailViewModelFactory(
    private val activity: CardDetailCouponDetailActivity,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so this returns the coupon detail view model whatever class is asked
     * for; the unchecked cast only fails at the caller's use.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return activity.viewModelFactory.create(
            couponPath = SyncPath.parse(activity.intent.getStringExtra("coupon_path")!!) as ResourcePath,
            card = activity.card!!,
            styleProvider = activity,
        ) as T
    }

}
