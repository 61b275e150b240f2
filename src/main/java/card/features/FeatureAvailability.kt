package card.features

/**
 * Whether a card feature (front or back side) is available; reported with the card events.
 */
enum class FeatureAvailability
