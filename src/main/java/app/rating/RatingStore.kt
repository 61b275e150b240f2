/*
 * Contract for a launch counter plus first and last launch timestamps and the time elapsed since
 * each.
 */
package app.rating

interface RatingStore {

    fun getCount(): Long

    fun getFirstLaunchTime(): Long?

    fun getLastLaunchTime(): Long?

    fun getTimeSinceFirstLaunch(): Long?

    fun getTimeSinceLastLaunch(): Long?

    fun incrementLaunchCount(): Long
}
