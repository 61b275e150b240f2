package cardlogo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/**
 * Size of a logo drawn on a card: half the card's width; the height follows from the logo's
 * proportions.
 */
fun Modifier.cardLogoSize(): Modifier = fillMaxWidth(0.5f)
