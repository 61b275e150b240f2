/*
 * Formats each received user ID Option, unwrapped with orNull, into a
 * GlobalPropertiesService-prefixed message for Logger2.d.
 */
package analytics.global

import app.util.monad.Option
import b50.f_2
import app.logging.Logger2

object UserIdFeedLogger : f_2<Option<String>> {
    override fun accept(it: Option<String>) = Logger2.d("GlobalPropertiesService userIdFeed: ${it.orNull()}")
}
