package de.belnoza.belnoza.feature.account.ui.more

import app.logging.Logger2

/**
 * Logs every state the feed emits at debug level.
 */
object StateLogger : Fk.f_2<SettingsAdvancedUiState> {
    override fun accept(state: SettingsAdvancedUiState) {
        Logger2.debug("SettingsAdvancedViewModel next state $state")
    }
}
