/*
 * Builds a ProviderSources from id and url, in that order.
 */
package app.tracking3

internal object ProviderSourcesMapper : ((String, String) -> ProviderSources) {
  override operator fun invoke(id: String, url: String) = ProviderSources(
      id,
      url
  )
}
