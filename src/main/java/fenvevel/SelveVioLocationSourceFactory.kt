/*
 * Builds a SelveVioLocationSource from an id and a url, in that order.
 */
package fenvevel

public object SelveVioLocationSourceFactory : (String, String) -> `SelveVioLocationSource`
    by { id: String, url: String ->
  SelveVioLocationSource(id = id, url = url)
}
