package app.util2

/**
 * Copies the elevations from [defaultElevations] into [animatedElevation], then awaits its update.
 */
private suspend fun fabElevationCoroutine(
    defaultElevations: DefaultElevations,
    animatedElevation: AnimatedElevation
) {
    animatedElevation.defaultElevation = defaultElevations.defaultElevation
    animatedElevation.pressedElevation = defaultElevations.pressedElevation
    animatedElevation.hoveredElevation = defaultElevations.hoveredElevation
    animatedElevation.focusedElevation = defaultElevations.focusedElevation
    // All four values are assigned before awaiting, so the update sees the full new set.
    animatedElevation.awaitUpdate()
}
