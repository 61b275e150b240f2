/*
 * Builds a SelveVioLocationSource from id and url, in that order.
 */
package app.tracking3

internal object SelveVioLocationSourceMapper : ((String, String) -> SelveVioLocationSource) {
  override operator fun invoke(id: String, url: String) = SelveVioLocationSource(
      id,
      url
  )
}
