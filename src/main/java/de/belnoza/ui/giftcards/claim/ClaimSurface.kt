package de.belnoza.ui.giftcards.claim

import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import giftcard.claim.BackButtonContent
import giftcard.claim.ClaimContentLayout

/**
 * The claim screen: a top bar with a back button above the screen of [state]; nothing is shown
 * below the bar while there is no state yet.
 */
@Composable
fun showSurfaceItem(state: ClaimState?, onBack: () -> Unit, modifier: Modifier = Modifier) {
    Scaffold(
        modifier = modifier,
        topBar = { ClaimTopBar(ClaimActions(onBack)) },
    ) { padding ->
        ClaimContentLayout(state)(padding)
    }
}

/**
 * What the claim screen's top bar can do.
 */
class ClaimActions(val onBack: () -> Unit)

@Composable
internal fun ClaimTopBar(actions: ClaimActions) {
    TopAppBar(
        title = {},
        navigationIcon = { BackButtonContent(actions.onBack)() },
    )
}
