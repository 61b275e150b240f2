package de.belnoza.ui.giftcards.detail

import androidx.compose.runtime.Composable
import livedata.observeAsState

/**
 * Content of the gift card detail screen, showing the state of the activity's view model.
 */
@Composable
fun GiftCardDetailContent(activity: GiftCardDetailActivity) {
    // The actions are rebuilt on each recomposition and all share this one activity.
    GiftCardDetailScreen(
        activity.viewModelLazy.value.state.observeAsState().value,
        GiftCardDetailBackPressedAction(activity),
        InfoLinkClickAction(activity),
        DeleteConfirmDialogAction(activity)
    )
}
