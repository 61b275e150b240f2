/*
 * Renders one of two screen bodies through a single callable object, chosen by the constructor
 * that built it: gift card detail state leads to TabbedDetailContent, assistant state leads to
 * AssistantScreenContent. Each constructor stores its arguments in shared untyped fields and sets
 * kind. invoke then casts those fields back to the types that constructor took. The field names
 * follow the gift card constructor, so in the assistant case onEdit holds the back-pressed action,
 * onDelete the link action and onSave the dependencies.
 */
package app.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import common.ScreenDependencies
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantLinkAction
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantScreenContent
import de.belnoza.belnoza.feature.account.ui.assistant.SelveVioUiState
import de.belnoza.belnoza.feature.account.ui.assistant.OnBackPressedAction
import de.belnoza.ui.giftcards.detail.BackPressedHandler
import de.belnoza.ui.giftcards.detail.DeleteDialogShower
import de.belnoza.ui.giftcards.detail.GiftCardDetailState
import de.belnoza.ui.giftcards.detail.KlarnaLinkAction
import de.belnoza.ui.giftcards.detail.TabbedDetailContent

class AssistantSectionComposable {

    val state: Any
    val onEdit: () -> Unit
    val onDelete: () -> Unit
    val onSave: Any
    val modifier: Modifier

    val kind: Int

    constructor(
        state: SelveVioUiState,
        onBackPressed: OnBackPressedAction,
        dependencies: ScreenDependencies,
        onLink: AssistantLinkAction,
        modifier: Modifier,
    ) {
        // Value 1 reaches the else branch of invoke, so any kind other than 0 renders the
        // assistant content.
        kind = 1

        this.state = state
        // The assistant arguments are stored under crossed names, and invoke reads them back with
        // the same mapping, so changing one side alone breaks the casts at runtime.
        this.onEdit = onBackPressed
        this.onSave = dependencies
        this.onDelete = onLink
        this.modifier = modifier
    }

    constructor(
        state: GiftCardDetailState,
        onEdit: BackPressedHandler,
        onDelete: KlarnaLinkAction,
        onSave: DeleteDialogShower,
        modifier: Modifier,
    ) {
        kind = 0

        this.state = state
        this.onEdit = onEdit
        this.onDelete = onDelete
        this.onSave = onSave
        this.modifier = modifier
    }

    @Composable
    operator fun invoke() {
        // Each cast holds only because kind and the fields were set together by the same
        // constructor.
        when (kind) {
            0 -> TabbedDetailContent(
                state = state as GiftCardDetailState,
                onEdit = onEdit as BackPressedHandler,
                onDelete = onDelete as KlarnaLinkAction,
                onSave = onSave as DeleteDialogShower,
                modifier = modifier,
            )
            else -> AssistantScreenContent(
                state as SelveVioUiState,
                onEdit as OnBackPressedAction,
                onSave as ScreenDependencies,
                onDelete as AssistantLinkAction,
                modifier,
            )
        }
    }
}
