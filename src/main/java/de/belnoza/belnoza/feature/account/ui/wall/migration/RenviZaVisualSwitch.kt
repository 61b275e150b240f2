/*
 * Draws the horizontal strip of card visuals. The bitmaps load asynchronously into Compose state
 * while one of two layouts is drawn with a horizontal scroll modifier. The layout first shows an
 * empty list and recomposes once the loader publishes the bitmaps.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import android.graphics.Bitmap
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
internal fun RenviZaVisualSwitch(
    cardData: RenviZaState.VisualClassic,
    cardSpacing: Int,
    cardHeight: Int,
    onClick: () -> Unit,
) {
    // No keys are passed, so the loader runs once when this enters composition and does not
    // restart if cardData changes. Until it finishes, the value stays the empty initial list.
    val visuals = produceState<ImmutableList<Bitmap?>>(persistentListOf()) {
        renviZaCardVisualsLoader(
            cardInfo = cardData,
            visuals = this,
        )
    }
    val scrollState = rememberScrollState()
    val scrollModifier = Modifier.horizontalScroll(scrollState)
    if (cardData.displayHorizontalCardAnimation) {
        RenviZaEmpty(
            visuals = visuals.value,
            cardSpacing = cardSpacing,
            cardHeight = cardHeight,
            onClick = onClick,
            modifier = scrollModifier,
        )
    } else {
        RenviZaIntro(
            visuals = visuals.value,
            cardSpacing = cardSpacing,
            cardHeight = cardHeight,
            onClick = onClick,
            modifier = scrollModifier,
        )
    }
}
