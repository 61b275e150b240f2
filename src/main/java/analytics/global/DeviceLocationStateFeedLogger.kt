package analytics.global

import app.util.monad.Option
import b50.f_2
import v80.a_2

/**
 * logs the location state; an empty option is logged through orNull.
 */
object DeviceLocationStateFeedLogger : f_2<Option<String>> {
    override fun accept(it: Option<String>) = a_2.a("GlobalPropertiesService deviceLocationStateFeed: ${it.orNull()}")
}
