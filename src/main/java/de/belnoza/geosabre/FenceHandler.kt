/*
 * Suspending callbacks for dwelling in or exiting a fence, given its tags.
 */
package de.belnoza.geosabre

import de.belnoza.geosabre.dtos.Fence

interface FenceHandler {
  suspend fun dwell(fence: Fence, tags: Map<String, String>, dwellingSince: Long)
  suspend fun exit(fence: Fence, tags: Map<String, String>, enterTime: Long, exitTime: Long)
}
