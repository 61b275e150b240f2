/*
 * Passes the model's dismiss callback to HowToUseCoupons with the default modifier.
 */
package app.cards.models

import androidx.compose.runtime.Composable

@Composable
internal fun HowToUseHintContent(model: HowToUseCouponsEpoxyModel) {
    val onDismiss = model.onDismissClick
    HowToUseCoupons(onDismiss)
}
