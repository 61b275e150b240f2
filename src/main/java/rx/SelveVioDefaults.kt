package rx

/**
 * Card-assistant timings used while no app state from the backend is available.
 */
object SelveVioDefaults {
    /** How long the user has to stay inside a card's fence before the card is suggested: 2 minutes. */
    const val DWELLING_TIME_MILLIS = 2 * 60 * 1000L

    /** How long a fence stays quiet after it has fired: 24 hours. */
    const val COOLDOWN_MILLIS = 24 * 60 * 60 * 1000L
}
