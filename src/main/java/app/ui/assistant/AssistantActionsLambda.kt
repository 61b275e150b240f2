package app.ui.assistant

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantBottomBar

/**
 * Shows the assistant's bottom bar with its two click actions.
 */
internal class AssistantActionsLambda(
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The first handler is the primary one; swapping the arguments swaps the actions.
        AssistantBottomBar(onPrimaryClick, onSecondaryClick)
    }
}
