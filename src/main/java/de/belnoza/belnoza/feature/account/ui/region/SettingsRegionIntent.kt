/*
 * Declares the intents the region settings view model accepts.
 */
package de.belnoza.belnoza.feature.account.ui.region

import ui.mvi.UiIntent

sealed class SettingsRegionIntent : UiIntent() {
    object Load : SettingsRegionIntent()
}
