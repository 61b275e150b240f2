package auth

/**
 * Which card image was changed; reported by onCardImageChanged.
 */
enum class CardImage
