/*
 * Defines the single intent the assistant screen sends when its switch is toggled.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import ui.mvi.UiIntent

sealed class AssistantAction : UiIntent() {
    data class OnSettingsChanged(
        val enabled: Boolean
    ) : AssistantAction()
}
