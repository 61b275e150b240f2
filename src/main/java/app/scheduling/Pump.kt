package app.scheduling

import app.units.JobQueue
import app.units.JobStateValue

// Steps through the queue until the given index lies in the current range,
// closing the job state wherever the current position matches.
internal fun JobQueue.drain(jobState: JobStateValue<Any?>, index: Int) {
    while (true) {
        val current = this.index
        // Stops once index lies strictly between the current position and limit, or when both are
        // zero.
        if ((index > current) && (index < limit) || (current == 0) && (index == 0)) {
            break
        }

        // Matching is checked after the step, so the starting position is never closed.
        step()
        if (matches(this.index)) {
            jobState.tryClose()
        }

        commit()
    }
}
