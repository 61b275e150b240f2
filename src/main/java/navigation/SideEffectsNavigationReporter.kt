package navigation

import perf.PerfMetric
import perf.PerfProvider

/**
 * Holds the app launch trace from the launcher until the first screen is drawn; the attributes
 * put on it tell whether the launch went through side effects (deep links, onboarding).
 */
class SideEffectsNavigationReporter(val perfProvider: PerfProvider) {

    /**
     * The running launch trace; null when none is running.
     */
    var trace: PerfMetric? = null
}
