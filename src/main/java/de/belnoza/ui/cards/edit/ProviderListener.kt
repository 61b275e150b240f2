package de.belnoza.ui.cards.edit

import dto.json.ResourceProvider

/**
 * Receives the predefined provider the user picked from the suggestions of the edit card screen.
 */
interface ProviderListener {
    fun onProviderSelected(predefinedProvider: ResourceProvider.PredefinedProvider)
}
