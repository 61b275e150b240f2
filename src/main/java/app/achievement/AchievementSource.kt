package app.achievement

import io.reactivex.rxjava3.core.Flowable

/**
 * Only the implementation shown submits and observes both global and user achievements through
 * this interface.
 */
interface AchievementSource {

    /** Submits that you believe you've hit the given achievement.  Note: this will have no effect if
     * your achievement state isn't fulfilled.
     */
    fun submitAchievement(achievement: WrappedAchievement)

    /**
     * Emits global and user achievements in one list; entries in UNKNOWN state are left out.
     */
    fun observeAchievements(): Flowable<List<WrappedAchievement>>
}
