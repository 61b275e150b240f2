/*
 * Shows the second step as a HintCard, and emits nothing when steps or its second entry is null.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import androidx.compose.runtime.Composable

@Composable
internal fun SecondHintItem(
    state: SelveVioState,
) {
    val hint = state.steps?.second
    if (hint != null) {
        HintCard(
            item = hint.toHintModel(),
            onClick = hint.onClick,
            enabled = hint.enabled,
        )
    }
}
