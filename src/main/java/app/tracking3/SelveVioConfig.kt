/*
 * Holds three Long settings, fenceRadius, dwellingTimeMillis and cooldownMillis, compared by
 * value.
 */
package app.tracking3

data class SelveVioConfig(
  val fenceRadius: Long,
  val dwellingTimeMillis: Long,
  val cooldownMillis: Long,
)
