/*
 * Writes each combined achievement list to the debug log; it is used in doOnNext, so emissions
 * pass through unchanged.
 */
package app.achievement

import io.reactivex.rxjava3.functions.Consumer
import logging.Logger

internal   object NextAchievementsLogger :
    Consumer<List<WrappedAchievement>> {

    override fun accept(items : List<WrappedAchievement>) {
        Logger.debug("AchievementServiceImpl next achievements ${items}")
    }
}
