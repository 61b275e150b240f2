/*
 * Used with onErrorResumeNext: logs a stream error twice, then returns an empty Flowable, so the
 * UI state stream completes instead of failing and emits no further states.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import logging.feedErrorMessage
import logging.Logger
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class UiStateErrorHandler : Function<Throwable, Flowable<SettingsAchievementUiState>> {
    override fun apply(e: Throwable): Flowable<SettingsAchievementUiState> {
        Logger.e(e, feedErrorMessage(e, "error", SettingsAchievementUiState::class.java, " feed failed"))
        Logger.e(e, "SettingsAchievementViewModel: uiState blew up with $e")
        return Flowable.empty()
    }
}
