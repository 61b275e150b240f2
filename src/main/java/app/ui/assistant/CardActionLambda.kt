/*
 * Wraps a card state, click handler and enabled flag in a composable function object that renders
 * them through AssistantSettingRow each time it is invoked.
 */
package app.ui.assistant

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantSettingRow

class CardActionLambda(
    private val state: AssistantCardState,
    private val onAction: () -> Unit,
    private val enabled: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AssistantSettingRow(
            state = state,
            onAction = onAction,
            enabled = enabled
        )
    }
}
