/*
 * Holds what the wearables screen draws: hint cards and device rows. Each device has an optional
 * description, sync callback and percentage progress value.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import app.base.UiState
import app.imagery.ArgedString
import hint.HintState

data class SettingsWearablesUiState(
    val hints: List<HintState>,
    val devices: List<WearableDevice>,
) : UiState() {

    data class WearableDevice(
        val id: String,
        val title: String,
        val description: ArgedString?,
        val onSyncClicked: (() -> Unit)?,
        val progressIndicatorValue: Int?,
    )
}
