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
import app.alrelin.model.ActivationStatus
import app.cards.coupons.showActivationStatus
import app.cards.coupons.showRequestActivation
import app.designsystem.bubble.localColors
import app.designsystem.bubble.LocalTypography
import app.ui.component.ComponentSize
import app.ui.component.ContentButton
import de.belnoza.belnoza.R

/**
 * Shows one activation control chosen from the coupon's status; statuses not listed render only
 * the padded empty column.
 */
@Composable
internal fun CouponActivatedErrorContent(model: AlreLinEpoxyModel) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
    ) {
        // Null when activation or its data is absent; that case offers the request button.
        val status = model.alreLin.activation?.data?.status
        when (status) {
            null -> showRequestActivation(
                iconRes = R.drawable.ic_klarna_plus_12dp,
                size = ComponentSize.SMALL,
                modifier = androidx.compose.foundation.layout.g_2.t(),
                onClick = LinkedCouponClickAction(model),
            )
            is ActivationStatus.Activated -> showActivationStatus(
                R.drawable.ic_klarna_checkmark_12dp,
                ComponentSize.SMALL,
                androidx.compose.foundation.layout.g_2.t(),
            )
            is ActivationStatus.Activating -> ContentButton(
                NoOpAction,
                androidx.compose.foundation.layout.g_2.t(),
                ComponentSize.SMALL,
            ) {
                // Spinner is 12dp to match the size of the 12dp icons in the other states.
                CircularProgressIndicator(modifier = Modifier.size(12.dp), strokeWidth = 2.dp)
            }
            is ActivationStatus.Failed, ActivationStatus.Rejected -> {
                showRequestActivation(
                    iconRes = R.drawable.ic_klarna_plus_12dp,
                    size = ComponentSize.SMALL,
                    modifier = androidx.compose.foundation.layout.g_2.t(),
                    isSuccess = false,
                    onClick = LinkedCouponRetryAction(model),
                )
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
