/*
 * Holds an id and a url, and data class equality compares both.
 */
package app.tracking3

data class SelveVioLocationSource(
  val id: String,
  val url: String,
)
