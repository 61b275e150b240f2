package app.wear

import app.flow.Flow2

/**
 * Exposes state as a Flow2; implementations decide when it emits.
 */
interface StateProvider {
    fun getState(): Flow2
}
