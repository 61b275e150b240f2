/*
 * Declares a logging callback that takes a priority, a message and an optional throwable.
 */
package geofence

interface FenceLogger {

    fun log(priority: Int, message: String, throwable: Throwable? = null)

}
