package card.features

/**
 * The state of a card's features; reported with the card events.
 */
enum class FeatureStatus
