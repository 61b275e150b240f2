/*
 * Binds, compares and hashes exactly like AlreLinButtonModel, but inflates a padded variant of the
 * button layout.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin.models

import de.belnoza.belnoza.R

class AlreLinFilterButtonModel(id: String,
                                        title: String,
                                        style: Pair<Int, Int>,
                                        action: () -> Unit) : AlreLinButtonModel(id, title, style, action) {

    override fun getDefaultLayout(): Int {
        return R.layout.button_renderer_layout_padding
    }
}
