package app.hints

/**
 * What the user answered on the rating hint: the positive button rates, the negative one dismisses.
 */
enum class RateHintResult {
    RATED,
    DISMISSED,
}
