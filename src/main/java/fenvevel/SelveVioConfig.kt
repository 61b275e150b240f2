/*
 * Holds the three Long values of one SelveVioConfig row.
 */
package fenvevel

public data class SelveVioConfig(
  public val fenceRadius: Long,
  public val dwellingTimeMillis: Long,
  public val cooldownMillis: Long
)
