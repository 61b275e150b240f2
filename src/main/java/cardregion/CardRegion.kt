package cardregion

/** The region a payment card is issued for; UK and IT cards have their own form hints. */
enum class CardRegion { EU, UK, IT }
