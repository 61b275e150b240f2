/*
 * Maps an advertising ID info to an Option holding its id, for use as a stream mapping step.
 */
package analytics.global

import app.advertising.AdvertisingIdInfo
import app.rx.Function2
import app.util.monad.Option

internal object AdvertisingIdMapper : Function2<AdvertisingIdInfo, Option<String>> {
  override fun apply(advertisingId: AdvertisingIdInfo): Option<String> =
      Option.of(advertisingId.id)
}
