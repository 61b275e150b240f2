/*
 * Gives access to feedErrorMessage through the LogMessages object under the name failureMessage.
 */
package app.logging

import logging.feedErrorMessage

object LogMessages {
    /** See [feedErrorMessage]. */
    fun failureMessage(t: Throwable, varName: String, clazz: Class<*>, reason: String) = feedErrorMessage(t, varName, clazz, reason)
}
