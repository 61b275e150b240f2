/*
 * Dagger factory that yields the platform LocationManager, looking up the context and the system
 * service on every get call instead of caching them.
 */
package app.settings3

import android.content.Context
import android.location.LocationManager
import dagger.internal.Factory
import javax.inject.Provider

class LocationManagerProvider(val contextProvider: Provider<Context>) : Factory<LocationManager> {

    override fun get(): LocationManager {
        val context = contextProvider.get()
        return context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    companion object {
        @JvmStatic
        fun create(contextProvider: Provider<Context>) : LocationManagerProvider {
            return LocationManagerProvider(contextProvider)
        }
    }

}
