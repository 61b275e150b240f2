package de.belnoza.services.app_launch

import io.reactivex.Flowable

/**
 * Launch statistics that survive restarts. Only increment() advances the count and the last-start
 * time. The first-start time is recorded once, when the counter is created, if none is stored yet.
 */
interface AppLaunchCounter {

    /**
     * Increments the launch count
     *
     * @return the new count of launches
     */
    fun increment(): Long

    /**
     * Returns the timestamp of the first app start
     *
     * @return the timestamp of the first app start or null if the app was not started yet
     */
    val firstAppStartTimestamp: Long?

    /**
     * Returns the time in milliseconds since the first app start or null if the app
     * has not been started yet
     */
    val millisSinceFirstAppStart: Long?

    /**
     * Returns the timestamp of the last app start
     *
     * @return the timestamp of the last app start or null if the app was not started yet
     */
    val lastAppStartTimestamp: Long?

    /**
     * Returns the time in milliseconds since the last app start or null if the
     * app has not been started yet
     */
    val millisSinceLastAppStart: Long?

    /**
     * Returns the current count of app launches
     *
     * @return the current count
     */
    val count: Long

    /**
     * Returns a flowable signalling changes to the count of app launches
     *
     * @return a flowable stream of the app launch count
     */
    fun observeCount(): Flowable<Long>

}
