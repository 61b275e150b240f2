package de.belnoza.belnoza.feature.account.ui.more

import app.logging.Logger2
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

/**
 * Logs a settings-feed failure as both an error and a warning, then ends the feed without a
 * state.
 */
class FeedErrorHandler : Function<Throwable, Flowable<SettingsAdvancedUiState>> {
    override fun apply(throwable: Throwable): Flowable<SettingsAdvancedUiState> {
        Logger2.error(
            throwable,
            "${SettingsAdvancedUiState::class.java.simpleName} feed failed"
        )
        Logger2.warn("SettingsAdvancedViewModel error on setupMoreSettingsFeed observing ${throwable.message}")
        return Flowable.empty()
    }
}
