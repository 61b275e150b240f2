/*
 * Adapts two click callbacks into a composable function object that, when invoked, renders
 * AssistantBottomBar with the primary and secondary handlers.
 */
package app.ui.assistant

import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantBottomBar

class SelveVioLambda(
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AssistantBottomBar(
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
        )
    }
}
