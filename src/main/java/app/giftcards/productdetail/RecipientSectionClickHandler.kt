/*
 * Focus-change listener for the recipient section. When the section gains focus, it launches a
 * coroutine that waits briefly and then scrolls the section into view through
 * RecipientRefreshEffect.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class RecipientSectionClickHandler(
    private val scope: CoroutineScope,
    private val recipientState: BringIntoViewRequester
) : Function1<FocusState, Unit> {
    override operator fun invoke(it: FocusState) {
        // Focus losses are ignored. Each focus gain launches a new, independent coroutine.
        if (it.isFocused) {
            scope.launch { RecipientRefreshEffect(recipientState) }
        }
    }
}
