package app.hints

/**
 * The user's star rating of the app from the rating hint; NONE until the user has rated. Each
 * value picks the follow-up stage LoyaltyHintProvider shows on the card list.
 */
enum class AppRating {
    NONE,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE
}
