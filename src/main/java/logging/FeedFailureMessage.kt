/*
 * Another object that forwards build to feedErrorMessage unchanged.
 */
package logging

object FeedFailureMessage {
    /** See [feedErrorMessage]. */
    fun build(t: Throwable, varName: String, clazz: Class<*>, reason: String) = feedErrorMessage(t, varName, clazz, reason)
}
