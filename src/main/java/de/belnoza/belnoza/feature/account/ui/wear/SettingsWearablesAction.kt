/*
 * Declares the wearables settings action that asks the screen to open the Huawei Health app.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import app.base.Action

sealed class SettingsWearablesAction : Action() {
    object OpenHuaweiHealthAction : SettingsWearablesAction()
}
