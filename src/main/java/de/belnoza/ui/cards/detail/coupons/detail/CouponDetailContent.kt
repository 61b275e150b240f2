/*
 * Draws the bottom part of the coupon detail with Compose from the activity's view model state.
 * Only a Coupon state renders anything; MissingCouponState and the null before the first emission
 * leave it empty. The widget shown depends on the coupon's user state, and a terms button is added
 * below it whenever the coupon has terms text.
 */
package de.belnoza.ui.cards.detail.coupons.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coupondetail.ActivateCouponHandler
import coupondetail.CloseCouponClick
import coupondetail.CouponButtonContent
import coupondetail.ShowTermsHandler
import quatevo.CouponsSheetPlaceholder
import quatevo.ForegroundSheet
import de.belnoza.belnoza.R
import app.model.AlreLinUserCouponStateType
import app.scaffold.Button
import app.scaffold.ButtonSize
import app.scaffold.ButtonStyle
import app.scaffold.TextButton
import app.designsystem.bubble.LocalTypography
import app.designsystem.bubble.localColors

@Composable
fun CouponDetailContent(activity: CardDetailCouponDetailActivity,) {
    // observeAsState yields null until the LiveData has emitted, and recomposes on each new state.
    val state by activity.viewModel.uiStates.observeAsState()
    (state as? CouponDetailState.Coupon)?.alreLin?.let { coupon ->
        val dp = 16f
        Column(
            modifier = Modifier
                .background(localColors.current.containerColors.containerPressed.default)
                .padding(horizontal = 20.dp, vertical = dp.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // For example, a coupon whose state or state data is null gets the forward-chevron
            // sheet with ActivateCouponHandler as onDismiss, while ActivationErrorType gets the
            // error text plus the same sheet with false as its fourth argument.
            when (coupon.state?.data?.state) {
                null -> {
                    ForegroundSheet(
                        R.drawable.lib_design_foundation_ic_icon_chevron_forward,
                        ButtonSize.REGULAR,
                        Modifier.fillMaxWidth(),
                        onDismiss = ActivateCouponHandler(activity, coupon)
                    )
                }
                is AlreLinUserCouponStateType.ActiveType -> {
                    CouponsSheetPlaceholder(
                        R.drawable.lib_design_foundation_ic_icon_checkmark,
                        ButtonSize.REGULAR,
                        Modifier.fillMaxWidth()
                    )
                }
                is AlreLinUserCouponStateType.ActivationRequestedType -> {
                    Button(
                        onClick = CloseCouponClick,
                        modifier = Modifier.fillMaxWidth(),
                        content = CouponButtonContent
                    )
                }
                is AlreLinUserCouponStateType.ActivationErrorType,
                is AlreLinUserCouponStateType.CustomType -> {
                    Text(
                        text = activity.getString(R.string.coupons_error_text),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = dp.dp),
                        color = localColors.current.containerColors.containerHovered.default,
                        textAlign = TextAlign.Center,
                        style = LocalTypography.current.textStyles.smTokens.bodyStyles.medium,
                    )
                    ForegroundSheet(
                        R.drawable.lib_design_foundation_ic_icon_chevron_forward,
                        ButtonSize.REGULAR,
                        Modifier.fillMaxWidth(),
                        false,
                    )
                }
                else -> {}
            }

            // This is the same null check as in termsClickHandler, so a coupon without terms shows
            // no terms button.
            val terms = coupon.value.data.content?.terms
            terms?.let {
                TextButton(
                    text = stringResource(id = R.string.coupon_details_terms),
                    onClick = ShowTermsHandler(activity, coupon),
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonStyle.SECONDARY,
                )
            }
        }
    }
}
