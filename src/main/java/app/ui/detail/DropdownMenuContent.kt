/*
 * Fills a column scope with up to three G_2.b calls. Each call gets a content lambda from
 * ComposableSingletons and a remembered click wrapper built over one action plus the shared
 * expandedState. The call for firstAction is skipped when that action is null, and the other two
 * always run.
 */
package app.ui.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.belnoza.ui.giftcards.detail.DeleteDialogShower
import de.belnoza.ui.giftcards.detail.KlarnaLinkAction
import W.G_2

class DropdownMenuContent(
    private val firstAction: (() -> Unit)?,
    private val secondAction: KlarnaLinkAction,
    private val thirdAction: DeleteDialogShower,
    private val expandedState: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The first item is only shown when its action is available.
        firstAction?.let { action ->
            val onFirstClick = remember(action) { DismissAction(action, expandedState) }
            G_2.b(onClick = onFirstClick, content = ComposableSingletons.dropdownItemLambda1)
        }
        // Keyed on the action, so the wrapper is rebuilt only when that action instance changes.
        val onSecondClick = remember(secondAction) { CloseAction(secondAction, expandedState) }
        G_2.b(onClick = onSecondClick, content = ComposableSingletons.dropdownItemLambda2)
        val onThirdClick = remember(thirdAction) { DismissMenuAction(thirdAction, expandedState) }
        G_2.b(onClick = onThirdClick, content = ComposableSingletons.dropdownItemLambda3)
    }
}
