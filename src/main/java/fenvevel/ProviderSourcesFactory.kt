/*
 * Builds a ProviderSources from an id and a url, in that order.
 */
package fenvevel

public object ProviderSourcesFactory : (String, String) -> `ProviderSources` by { id: String, url: String ->
  ProviderSources(id = id, url = url)
}
