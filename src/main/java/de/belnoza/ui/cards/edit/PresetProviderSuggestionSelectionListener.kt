/*
 * Callback through which a chosen predefined provider suggestion is reported.
 */
package de.belnoza.ui.cards.edit

import de.belnoza.common.data.WrappedProvider

interface PresetProviderSuggestionSelectionListener {
    fun providerSelected(provider: WrappedProvider.PredefinedProvider)
}
