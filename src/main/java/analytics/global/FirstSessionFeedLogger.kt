/*
 * Passes each received first-session flag to Logger2.d in a GlobalPropertiesService-prefixed
 * message.
 */
package analytics.global

import b50.f_2
import app.logging.Logger2

object FirstSessionFeedLogger : f_2<Boolean> {
    override fun accept(it: Boolean) = Logger2.d("GlobalPropertiesService isFirstSession: $it")
}
