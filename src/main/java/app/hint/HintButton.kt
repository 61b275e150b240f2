/*
 * Describes a hint's button as a label plus a click callback, with equality and hashing based only
 * on text and icon, so two buttons with different lambdas compare equal.
 */
package app.hint

import androidx.annotation.DrawableRes
import app.asset.LocalizedText

data class HintButton(
    val text: LocalizedText,
    val onClickAction: () -> Unit,
) {
    @DrawableRes
    val icon: Int? = null

    // the click action is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HintButton) return false
        if (text != other.text) return false
        if (icon != other.icon) return false
        return true
    }

    /**
     * A null icon adds 0, so the hash is then just text.hashCode() * 31.
     */
    override fun hashCode(): Int = text.hashCode() * 31 + (icon ?: 0)

    override fun toString(): String = "HintButton(text=$text, onClickAction=$onClickAction, icon=$icon)"
}
