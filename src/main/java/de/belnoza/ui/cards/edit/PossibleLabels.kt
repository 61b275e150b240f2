/*
 * Builds card labels from a string resource formatted with a running number.
 */
package de.belnoza.ui.cards.edit

import android.content.Context
import de.belnoza.belnoza.R

internal class PossibleLabels(private val context: Context) {
    // Endless numbered labels, starting at 2.
    fun labels() = generateSequence(2, Int::inc).map {
        // The sequence is lazy, so each label is formatted only when it is pulled. Callers must
        // bound it, such as with take or first, or iteration never ends.
        context.getString(R.string.automatic_card_label_with_number, it)
    }
}
