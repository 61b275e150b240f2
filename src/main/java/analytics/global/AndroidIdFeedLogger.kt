/*
 * Formats each received Android ID Option, unwrapped with orNull, into a
 * GlobalPropertiesService-prefixed message for Logger2.d.
 */
package analytics.global

import app.util.monad.Option
import b50.f_2
import app.logging.Logger2

object AndroidIdFeedLogger : f_2<Option<String>> {
    override fun accept(it: Option<String>) = Logger2.d("GlobalPropertiesService androidIdFeed: ${it.orNull()}")
}
