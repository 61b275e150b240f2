package app.tracking3

/**
 * Has the same fields as SelveVioLocationSource but is a separate type, so one can't be
 * passed as the other.
 */
data class ProviderSources(
  val id: String,
  val url: String,
)
