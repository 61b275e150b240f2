/*
 * Wraps the incoming string in a DateTime, passing an empty list as its second argument.
 */
package analytics.global

import app.model.DateTime
import app.rx.Function2

internal object FirstAppStartMapper : Function2<String, DateTime> {
  override fun apply(ms: String): DateTime = DateTime(ms, emptyList())
}
