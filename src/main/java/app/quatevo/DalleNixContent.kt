/*
 * Renders the action area of a coupon card from the coupon's user state. It shows an activatable
 * sheet when no state exists, an error placeholder, a button, a disabled sheet with a loading
 * message, or nothing for other states. Clicks go to the model's optional callbacks, so a model
 * without actions draws the same views but ignores clicks.
 */
package app.quatevo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.model.AlreLinUserCouponStateType
import app.scaffold.Button
import app.scaffold.ForegroundElementSize
import app.theme.AppColors
import app.theme.LocalTextTheme
import app.couponviews.CouponsSheetPlaceholder
import app.couponviews.ForegroundSheet

@Composable
fun DalleNixContent(
    model: DalleNixEpoxyModel
) {
    Column(modifier = Modifier.padding(vertical = 8.dp)) {
        // A null anywhere in this chain, whether the user state or its data, gives null and
        // selects the activation branch.
        val state = model.alreLin.userState?.data?.state

        // Branches are tried from top to bottom, and only the first match renders.
        when {
            state == null -> ForegroundSheet(
                icon = R.drawable.ic_detail_coupon_placeholder,
                size = ForegroundElementSize.SMALL,
                modifier = Modifier.wrapContentWidth(),
                onClick = { model.actions?.onActivateCoupon(model.alreLin) },
            )

            state is AlreLinUserCouponStateType.CustomType -> CouponsSheetPlaceholder(
                icon = R.drawable.ic_coupons_error,
                size = ForegroundElementSize.SMALL,
                modifier = Modifier.wrapContentWidth(),
            )

            // This button has a no-op click handler and empty text content.
            state is AlreLinUserCouponStateType.ActivationErrorType -> Button(
                onClick = UnitSupplier,
                modifier = Modifier.wrapContentWidth(),
                size = ForegroundElementSize.SMALL,
                text = {}
            )

            // ActiveType is matched by equality rather than by type, and it shares the disabled
            // sheet and loading text with a pending request.
            state is AlreLinUserCouponStateType.ActivationRequestedType ||
                state == AlreLinUserCouponStateType.ActiveType -> {
                ForegroundSheet(
                    icon = R.drawable.ic_detail_coupon_placeholder,
                    size = ForegroundElementSize.SMALL,
                    modifier = Modifier.wrapContentWidth(),
                    enabled = false,
                    onClick = { model.actions?.onActivateCoupon(model.alreLin) },
                )
                Text(
                    text = stringResource(R.string.detail_coupons_activation_loading),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = AppColors.current.colors.bubble.defaultColor,
                    textAlign = TextAlign.Start,
                    style = LocalTextTheme.current.typography.body.small.regular
                )
            }

            else -> Unit
        }
    }
}
