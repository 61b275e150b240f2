/*
 * Contract for deciding whether a cached country entry may still be used at the time the given
 * clock reports.
 */
package app.dorlenix

import app.countrycache.CountryCacheEntry
import java.time.Clock

interface CacheValidator {
    fun isValid(clock: Clock, entry: CountryCacheEntry): Boolean
}
