package auth

/**
 * Where an auth prompt or a card image was shown; reported by the auth and card image events.
 */
enum class DisplaySource
