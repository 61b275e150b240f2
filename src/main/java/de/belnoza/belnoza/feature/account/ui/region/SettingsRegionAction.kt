/*
 * Defines the UI actions of the region settings screen; Close ends it.
 */
package de.belnoza.belnoza.feature.account.ui.region

import app.base.Action

sealed class SettingsRegionAction : Action() {
    object Close : SettingsRegionAction()
}
