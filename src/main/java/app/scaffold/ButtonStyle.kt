package app.scaffold

/**
 * Visual variants of the buttons: PRIMARY is filled with the accent, SECONDARY is outlined,
 * TERTIARY and QUATERNARY are plain fills.
 */
enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    QUATERNARY,
}
