/*
 * Lists the settings screen's navigation requests; only OpenUrl carries data, the address to open.
 */
package de.belnoza.pay.ui.settings

import ui.mvi.UiAction

/**
 * The screens and pages the payment card settings open.
 */
sealed class SettingsAction : UiAction() {
    object OpenPin : SettingsAction()
    object OpenAutoTopUp : SettingsAction()
    data class OpenUrl(val url: String) : SettingsAction()
    object OpenCardNumber : SettingsAction()
    /**
     * A plain class rather than an object, so every instance is a separate value that is equal
     * only to itself.
     */
    class OpenInsurance : SettingsAction()
    object OpenFreeze : SettingsAction()
    object OpenBenefits : SettingsAction()
    object OpenBudget : SettingsAction()
    object OpenFx : SettingsAction()
}
