/*
 * Pairs display text with a color resource id, defaulting to primaryText.
 */
package app.funding2

import androidx.annotation.ColorRes
import app.imagery.ArgedString
import de.belnoza.belnoza.R

data class StyledText(val text: ArgedString, @ColorRes val color: Int = R.color.primaryText)
