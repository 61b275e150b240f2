package card.display

/**
 * How a card was shown when it was synced or created; reported with the card events.
 */
enum class CardDisplayMode
