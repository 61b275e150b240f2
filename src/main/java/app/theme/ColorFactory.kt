package app.theme

/**
 * Selects the colour set of the shared components by [kind].
 */
class ColorFactory(val kind: Int)
