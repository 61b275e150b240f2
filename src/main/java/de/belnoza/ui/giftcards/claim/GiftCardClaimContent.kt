package de.belnoza.ui.giftcards.claim

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

@Composable
fun GiftCardClaimActivity.GiftCardClaimContent() {
    // Recomposes whenever the view model's state emits a new ClaimState.
    val viewState: ClaimState by viewModel.state.collectAsState()
    StandardScaffold(viewState, this::onBackPressed, null)
}
