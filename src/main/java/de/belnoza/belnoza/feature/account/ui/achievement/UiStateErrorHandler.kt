package de.belnoza.belnoza.feature.account.ui.achievement

import app.diagnostics.errorMessage
import logging.Logger
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Logs the failure twice, once with the shared message format and once with the exception text,
 * then ends the stream with no fallback state.
 */
class UiStateErrorHandler : Function<Throwable, Flowable<SettingsAchievementViewState>> {
    override fun apply(e: Throwable): Flowable<SettingsAchievementViewState> {
        Logger.e(e, errorMessage(e, "error", SettingsAchievementViewState::class.java, " feed failed"))
        Logger.e(e, "SettingsAchievementViewModel: uiState blew up with $e")
        return Flowable.empty()
    }
}
