package de.belnoza.belnoza.feature.account.ui.more

import Lk.I_2
import store.info.StoreInfoErrorMapper
import app.logging.Logger2

/**
 * Logs a settings-feed failure as both an error and a warning, then returns I_2.b in place of a
 * state.
 */
class FeedErrorHandler : Fk.n_2<Throwable, Any?> {
    override fun apply(throwable: Throwable): Any? {
        Logger2.error(
            throwable,
            StoreInfoErrorMapper.message(throwable, "error", SettingsAdvancedUiState::class.java, " feed failed")
        )
        Logger2.warn("SettingsAdvancedViewModel error on setupMoreSettingsFeed observing ${throwable.message}")
        return I_2.b
    }
}
