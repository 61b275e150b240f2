/*
 * Holds a hint button's label and click callback; icon is a val fixed to null with no constructor
 * parameter, so it is always null.
 */
package hint

import androidx.annotation.DrawableRes
import app.imagery.ArgedString

class HintButton(val text: ArgedString, val onClickAction: () -> Unit) {
    @DrawableRes val icon: Int? = null

    // The click action takes no part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HintButton) return false
        if (text != other.text) return false
        if (icon != other.icon) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the text hash with the icon id, or 0 when null, in line with equals ignoring the
        // callback.
        return text.hashCode() * 31 + (icon ?: 0)
    }

    override fun toString(): String {
        return "HintButton(text=$text, onClickAction=$onClickAction, icon=$icon)"
    }
}
