package app.ui.animation

/** Maps any value to zero. */
internal val ZeroIntConverter: (Int) -> Int = { 0 }
