package de.belnoza.belnoza.feature.account.ui.more

import app.logging.Logger2
import io.reactivex.rxjava3.functions.Consumer

/**
 * Logs each combined state at debug level, before the stream drops repeated states.
 */
object StateLogger : Consumer<SettingsAdvancedUiState> {
    override fun accept(state: SettingsAdvancedUiState) {
        Logger2.debug("SettingsAdvancedViewModel next state $state")
    }
}
