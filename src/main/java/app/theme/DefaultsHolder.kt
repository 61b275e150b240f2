package app.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Holds the composition local for [Defaults]
 */
object DefaultsHolder {

    /**
     * Provides a new [Defaults] instance when none is set
     */
    val LocalDefaults = staticCompositionLocalOf { Defaults() }
}
