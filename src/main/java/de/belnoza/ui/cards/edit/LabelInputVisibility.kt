/*
 * Shows or hides the label input on the edit view according to each boolean it receives.
 */
package de.belnoza.ui.cards.edit

import io.reactivex.functions.Consumer

internal class LabelInputVisibility(
        private val view: EditCardView
) : Consumer<Boolean> {
    override fun accept(shouldShowLabel: Boolean) {
        view.displayLabelInput(shouldShowLabel)
    }
}
