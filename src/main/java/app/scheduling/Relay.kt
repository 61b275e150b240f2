/*
 * Forwards each execute call, with its job state, queue and listener, to one privately held
 * CategoryListViewModel.
 */
package app.scheduling

import app.units.AchievementViewModel
import app.units.JobQueue
import app.units.JobStateValue

internal class Relay {

    private val scheduler = CategoryListViewModel()

    fun execute(jobState: JobStateValue<*>, queue: JobQueue, listener: AchievementViewModel.Listener) {
        scheduler.submit(jobState, queue, listener)
    }

}
