/*
 * Converts epoch milliseconds, truncated with toLong, to a UTC OffsetDateTime and formats it
 * through ViewUtils.toIsoLocalString; an input of 0 is 1970-01-01T00:00Z before formatting.
 */
package analytics.global

import app.rx.Function2
import app.support.ViewUtils
import java.time.Instant
import java.time.ZoneOffset

internal object EpochMillisToDateTimeMapper : Function2<Number, String> {
  override fun apply(epochMillis: Number): String {
    val dateTime = Instant.ofEpochMilli(epochMillis.toLong()).atOffset(ZoneOffset.UTC)
    return ViewUtils.toIsoLocalString(dateTime)
  }
}
