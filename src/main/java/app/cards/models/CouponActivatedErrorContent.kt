/*
 * Chooses the control shown under a coupon from the activation state inside model.alreLin. With no
 * state it shows a request button, when active a status badge, and while activation is requested a
 * button holding a spinner whose click does nothing. After a failed activation it shows a retry
 * button plus an error message. The request and retry buttons both hand the coupon to the model's
 * clickListener, which decides what happens next. Any other state type renders nothing.
 */
package app.cards.models

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cardetail.observers.showActiveStatus
import app.cardetail.observers.showRequestActivation
import app.model.AlreLinUserCouponStateType
import app.designsystem.bubble.localColors
import app.designsystem.bubble.LocalTypography
import app.scaffold.Button
import app.scaffold.ButtonSize
import de.belnoza.belnoza.R

@Composable
internal fun CouponActivatedErrorContent(model: AlreLinEpoxyModel) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
    ) {
        // Because of the safe calls, a null state, data or inner state all lead to the request
        // branch.
        val status = model.alreLin.state?.data?.state
        when (status) {
            null -> showRequestActivation(
                icon = R.drawable.ic_klarna_plus_12dp,
                size = ButtonSize.SMALL,
                modifier = Modifier,
                onClick = LinkedCouponClickAction(model),
            )
            is AlreLinUserCouponStateType.ActiveType -> showActiveStatus(
                R.drawable.ic_klarna_checkmark_12dp,
                ButtonSize.SMALL,
                Modifier,
            )
            is AlreLinUserCouponStateType.ActivationRequestedType -> Button(
                onClick = NoOpAction,
                modifier = Modifier,
                size = ButtonSize.SMALL,
            ) {
                // The 12dp size matches the 12dp icons drawn in the other branches.
                CircularProgressIndicator(modifier = Modifier.size(12.dp), strokeWidth = 2.dp)
            }
            is AlreLinUserCouponStateType.ActivationErrorType -> {
                showRequestActivation(
                    icon = R.drawable.ic_klarna_plus_12dp,
                    size = ButtonSize.SMALL,
                    modifier = Modifier,
                    onClick = LinkedCouponRetryAction(model),
                )
                // The Column places this message below the retry button, with 12dp padding under
                // it.
                Text(
                    stringResource(R.string.card_linked_coupon_activated_error),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = localColors.current.textColors.errorColor.default,
                    textAlign = TextAlign.Start,
                    style = LocalTypography.current.textStyles.smTokens.headlineStyles.medium,
                )
            }
            else -> {}
        }
    }
}
