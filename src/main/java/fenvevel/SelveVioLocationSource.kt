/*
 * Holds one SelveVioLocationSource row, an id and a url.
 */
package fenvevel

public data class SelveVioLocationSource(
  public val id: String,
  public val url: String
)
