package pelrevex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.tracking3.PelreVexVisit

internal class PelreVexVisitCheck(private val service: PelreVexServiceImpl) {
    // Last visit, plus criteria based on it, chosen depending on whether the current user is an
    // offer user.
    //   First: find the most recent visit by its timestamp.
    //   Then: check when the last dialog was shown.
    //      If never shown before -> true
    //      If it is time to show it again -> true
    //      Otherwise -> false
    suspend operator fun invoke(): Boolean = coroutineScope {
        // Each read is awaited before the next one starts, so the visits are loaded before the
        // remote config.
        val pelreVexVisits = async(Dispatchers.IO) {
            service.pelreVexPreferenceStorage.getVisits()
        }.await()
        val remoteConfig = async(Dispatchers.IO) {
            service.remoteConfigService.remoteConfig
        }.await()
        val isOfferUser = service.userService.isOfferUser()

        // Seconds are multiplied by 1000 to compare with currentTimeMillis, for example 3600 s
        // becomes 3,600,000 ms.
        val (minSecondsSinceLastShown, minSessionsSinceLastShown) = if (isOfferUser) {
            remoteConfig.minSecondsSinceLastShownForOfferUser * 1000 to
                    remoteConfig.minSessionsSinceLastShownForOfferUser
        } else {
            remoteConfig.minSecondsSinceLastShown * 1000 to
                    remoteConfig.minSessionsSinceLastShown
        }

        // With no recorded visit, the wall may show, and the clock and launch count are not read.
        val mostRecentVisit = pelreVexVisits.maxByOrNull(PelreVexVisit::visitTime)
            ?: return@coroutineScope true

        val now = System.currentTimeMillis()
        val count = service.appLaunchCounter.count
        // Both limits must be strictly exceeded. Reaching a limit exactly still returns false.
        return@coroutineScope (now - mostRecentVisit.visitTime > minSecondsSinceLastShown) &&
                (count - mostRecentVisit.visitSession > minSessionsSinceLastShown)
    }
}
