/*
 * Suspends to read the referrer through the service's referrerService and wraps the result in an
 * Option.
 */
package analytics.global

import app.util.monad.Option

object ReferrerFeedCoroutine {
  suspend fun load(gps: GlobalPropertiesServiceImpl): Option<String> {
    return Option.of(gps.referrerService.get().getReferrer())
  }
}
