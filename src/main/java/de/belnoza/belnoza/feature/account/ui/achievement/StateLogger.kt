/*
 * Debug-logs each UI state; the view model attaches it with doOnNext after observeOn, so it runs
 * on the main thread.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import logging.Logger
import io.reactivex.rxjava3.functions.Consumer

object StateLogger : Consumer<SettingsAchievementUiState> {
    override fun accept(it: SettingsAchievementUiState) {
        Logger.d("SettingsAchievementViewModel state: $it")
    }
}
