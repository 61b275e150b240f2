/*
 * Builds a SelveVioConfig from three Longs taken positionally, so swapping arguments would
 * silently mix up the settings.
 */
package app.tracking3

internal object SelveVioConfigMapper : ((Long, Long, Long) -> SelveVioConfig) {
  override operator fun invoke(
    fenceRadius: Long,
    dwellingTimeMillis: Long,
    cooldownMillis: Long,
  ) = SelveVioConfig(
    fenceRadius,
    dwellingTimeMillis,
    cooldownMillis,
  )
}
