/*
 * Observes the view model's state LiveData and hands it to showSurfaceItem, where it is null
 * before the first emission, passing onBackPressed as a callback.
 */
package de.belnoza.ui.giftcards.claim

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

@Composable
fun GiftCardClaimActivity.GiftCardClaimContent() {
    val viewState: ClaimState? by viewModel.uiStates.observeAsState()
    showSurfaceItem(viewState, this::onBackPressed, Modifier)
}
