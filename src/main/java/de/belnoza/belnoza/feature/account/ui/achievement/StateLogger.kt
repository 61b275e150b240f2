package de.belnoza.belnoza.feature.account.ui.achievement

import logging.Logger
import io.reactivex.functions.Consumer

/**
 * Logs every emitted state at debug level. It runs after observeOn, so it runs on the main thread.
 */
object StateLogger : Consumer<SettingsAchievementViewState> {
    override fun accept(it: SettingsAchievementViewState) {
        Logger.d("SettingsAchievementViewModel state: $it")
    }
}
