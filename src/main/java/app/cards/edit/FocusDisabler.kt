/*
 * Focus-properties callback that stops the modified element from ever taking focus.
 */
package app.cards.edit

import androidx.compose.ui.focus.FocusProperties

internal object FocusDisabler : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) = with(focusProperties) { canFocus = false }
}
