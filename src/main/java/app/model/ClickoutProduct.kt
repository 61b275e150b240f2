/*
 * Holds one product card listed in ClickoutProductCollectionOffer.products; every field may be
 * null, and keys without their own property are kept as JsonValue entries in unknownFields.
 */
package app.model

import offers.json.JsonValue

/**
 * Data-class equality compares all thirteen properties, unknownFields included.
 */
public data class ClickoutProduct(
  public val analytics: OfferProductAnalytics?,
  public val badge: String?,
  public val brand: OfferProductBrand?,
  public val browser_parameters: OfferBrowserParameters?,
  public val color_scheme: ColorScheme?,
  public val full_width_banner: Boolean?,
  public val image: OfferImage?,
  public val old_price: String?,
  public val price: String?,
  public val show_issuer_logo: Boolean?,
  public val title: String?,
  public val url: String?,
  public val unknownFields: Map<String, JsonValue>?,
)
