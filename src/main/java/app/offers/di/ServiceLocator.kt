/*
 * Declares a service-locator interface with a mutable global instance holder that starts out null.
 */
package app.offers.di

interface ServiceLocator {

    companion object {
        const val NONE = 0
    }

    object ServiceHolder {
        var instance: ServiceLocator? = null
    }
}
