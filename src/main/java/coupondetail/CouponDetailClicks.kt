package coupondetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.alrelin.AlreLin
import de.belnoza.ui.cards.detail.coupons.detail.CardDetailCouponDetailActivity

/**
 * Activates the shown coupon through the view model of the coupon detail screen.
 */
class ActivateCouponHandler(
    private val activity: CardDetailCouponDetailActivity,
    private val coupon: AlreLin
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.couponLoadedHandler(coupon)
    }
}

/**
 * Opens the terms and conditions of the shown coupon.
 */
class ShowTermsHandler(
    private val activity: CardDetailCouponDetailActivity,
    private val coupon: AlreLin
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.termsClickHandler(coupon)
    }
}

/**
 * Click of the button shown while an activation is pending: the activation is already requested,
 * so there is nothing to do.
 */
object CloseCouponClick : () -> Unit {
    override fun invoke() {}
}

/**
 * Content of the button shown while an activation is pending: a small progress indicator.
 */
val CouponButtonContent: @Composable RowScope.() -> Unit = {
    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
}
