/*
 * Row models for the store list: section headers, provider entries and a tooltip bubble.
 */
package de.belnoza.ui.cards.stores

import androidx.annotation.StringRes
import app.imagery.ArgedString
import de.belnoza.belnoza.R

sealed class StoreListItem {

    data class SectionHeaderModel(
        @StringRes val title: Int,
    ) : StoreListItem()

    /**
     * onSignUpSelected is optional, unlike onProviderSelected; isLastItem flags an entry as the
     * final one.
     */
    data class StoreEntryModel(
        val providerName: ArgedString,
        val providerLogo: ProviderLogo,
        val onProviderSelected: () -> Unit,
        val onSignUpSelected: (() -> Unit)?,
        val isLastItem: Boolean,
    ) : StoreListItem()

    /**
     * Uses the section explanation text unless another string resource is given.
     */
    data class TooltipBubbleModel(
        @StringRes val text: Int = R.string.tooltip_section_explanation,
    ) : StoreListItem()
}
