/*
 * Exposes one global ServiceLocator slot, which must be assigned before any read.
 */
package app.locator

interface ServiceLocator {
    class Holder {
        companion object {
            lateinit var instance: ServiceLocator
        }
    }
}
