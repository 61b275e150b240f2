/*
 * Identifies an offer's publisher by a string key: two known keys have objects, and any other key
 * becomes UnrecognizedOfferPublisher.
 */
package app.model

sealed class OfferPublisher(
  val key: String
) {
  object FirstPartyPublisher : OfferPublisher("belnoza")
  object PartnerPublisher : OfferPublisher("marktjagd")
  class UnrecognizedOfferPublisher constructor(key: String) : OfferPublisher(key)

  /**
   * Matches by key alone, so an unrecognized publisher built from a known key equals that object.
   */
  final override fun equals(other: Any?): Boolean {
    if (!(other is OfferPublisher)) return false
    return key == other.key
  }

  final override fun hashCode(): Int = key.hashCode()
  final override fun toString(): String = "OfferPublisher('" + key + "')"
  companion object {
    val AllOfferPublishers: List<OfferPublisher> by lazy {
      listOf(FirstPartyPublisher, PartnerPublisher)
    }
  }
}
