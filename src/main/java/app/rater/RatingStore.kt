/*
 * Declares the launch count, launch dates and elapsed times; any date may be absent.
 */
package app.rater

interface RatingStore {

	val count: Long

	val lastLaunchDate: Long?

	val firstLaunchDate: Long?

	fun incrementLaunchCount(): Long

	val timeSinceFirstLaunch: Long?

	val timeSinceLastLaunch: Long?

}
