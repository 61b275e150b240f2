package giftcard.claim

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.components.ContentCard

/**
 * List item showing the title in a full-width card.
 */
internal class ClaimTextItem(private val title: String) {

    @Composable
    operator fun invoke() {
        // The card fills the width. The 16dp text padding comes from ClaimTextLambda.
        ContentCard(modifier = Modifier.fillMaxWidth()) {
            ClaimTextLambda(title)()
        }
    }
}
