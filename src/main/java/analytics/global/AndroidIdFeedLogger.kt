package analytics.global

import app.util.monad.Option
import b50.f_2
import v80.a_2

/**
 * logs the android id; the prefix names the feed for filtering.
 */
object AndroidIdFeedLogger : f_2<Option<String>> {
    override fun accept(it: Option<String>) = a_2.a("GlobalPropertiesService androidIdFeed: ${it.orNull()}")
}
