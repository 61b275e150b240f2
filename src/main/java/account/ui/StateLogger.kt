/*
 * Logs each emitted settings state at debug level, using its full toString.
 */
package account.ui

import app.logging.Logger2

object StateLogger : Fk.f_2<SettingsMainUiState> {
    override fun accept(t: SettingsMainUiState) {
        Logger2.debug("SettingsMainViewModel next state $t")
    }
}
