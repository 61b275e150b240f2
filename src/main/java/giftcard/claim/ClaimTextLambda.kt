/*
 * Draws a claim title in body1 style; ClaimTextItem places this text inside a full-width card.
 */
package giftcard.claim

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Renders the title as a single text with 16dp padding.
 */
internal class ClaimTextLambda(private val title: String) {

    @Composable
    operator fun invoke() {
        // The 16dp padding applies inside the card and insets the text on all four sides.
        Text(
            text = title,
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.body1,
        )
    }
}
