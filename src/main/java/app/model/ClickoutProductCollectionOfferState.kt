package app.model

import offers.json.JsonValue

/**
 * Defines the state of a `ClickoutProductCollection` offer.
 *
 */
public data class ClickoutProductCollectionOfferState(
  public val opened: Boolean,
  public val unknownFields: Map<String, JsonValue>,
) {
  /**
   * An empty companion lets extension functions be declared on the type itself.
   */
  public companion object
}
