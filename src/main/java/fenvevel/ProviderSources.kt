package fenvevel

/**
 * Has the same fields as SelveVioLocationSource, but the two are separate types.
 */
public data class ProviderSources(
  public val id: String,
  public val url: String
)
