/*
 * Declares a sealed Holder type with a zero initial-state constant and a mutable, nullable shared
 * instance slot.
 */
package app.injection2

sealed interface Holder {
    companion object {
        const val INITIAL_STATE: Int = 0
    }

    object InstanceHolder {
        var instance: Holder? = null
    }
}
