package app.achievement

import Fk.f_2
import logging.Logger

internal   object NextAchievementsLogger :
    f_2<List<WrappedAchievement>> {

    override fun accept(items : List<WrappedAchievement>) {
        // Logs the full list at debug level on every emission.
        Logger.debug("AchievementServiceImpl next achievements ${items}")
    }
}
