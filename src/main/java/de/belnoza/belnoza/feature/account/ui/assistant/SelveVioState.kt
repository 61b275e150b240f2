package de.belnoza.belnoza.feature.account.ui.assistant

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.asset.LocalizedText
import app.ui.drawable.ColorSpec
import ui.mvi.UiState

/**
 * The card assistant settings screen: header, the notification step, the two location steps and
 * the callback of the enable switch.
 */
data class SelveVioState(
    val header: HeaderState,
    val visibility: StepsVisibility?,
    val steps: StepsState?,
    val onEnabledChanged: (Boolean) -> Unit,
) : UiState() {

    data class HeaderState(
        @StringRes val textRes: Int,
        val enabled: Boolean,
    )

    /**
     * The notification step, shown while visible is true.
     */
    data class StepsVisibility(
        val visible: Boolean,
        val step: StepState,
    )

    /**
     * The foreground location step and, from API 29 on, the background location step.
     */
    data class StepsState(
        val visible: Boolean,
        val first: StepState,
        val second: StepState?,
    )

    data class StepState(
        val title: LocalizedText,
        @DrawableRes val icon: Int,
        val backgroundColor: ColorSpec,
        val foregroundColor: ColorSpec,
        val showArrow: Boolean,
        val enabled: Boolean,
        val status: StepStatus,
        val onClick: (() -> Unit)?,
    )

    enum class StepStatus { DONE, POSSIBLE, DISABLED }
}
