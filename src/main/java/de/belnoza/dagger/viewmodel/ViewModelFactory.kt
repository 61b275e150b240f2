/*
 * Supplies ViewModel instances to ViewModelProvider by finding a provider keyed by the requested
 * class and calling get() on it for each create call.
 */
package de.belnoza.dagger.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.ObjectProvider

class ViewModelFactory (
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards ObjectProvider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        // With several assignable keys, the choice depends on the map's iteration order.
        if (creator == null) {
            // fall back to the first creator whose key is assignable to the requested class
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // Throws IllegalArgumentException when neither lookup found a provider.
        requireNotNull(creator) { "Unknown ViewModel class $modelClass" }
        return creator.get() as T
    }
}
