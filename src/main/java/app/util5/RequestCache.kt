/*
 * Holds one process-wide concurrent map, keyed and valued by Any, that every caller shares.
 */
package app.util5

import java.util.concurrent.ConcurrentHashMap

object RequestCache {
    val requestCache: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
}
