/*
 * Suspend function object that asks the activity's fence repository for information about one
 * address and postal code.
 */
package de.belnoza.belnoza.feature.dev.ui

import kotlinx.coroutines.CoroutineScope

class FenceDebugInfoContents(
    private val activity: DevFenceDebugActivity,
    private val address: String,
    private val postalcode: String
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The repository result is returned as is, typed Any? to fit the function type.
        return activity.geoSabre.fenceRepository.fetchInfo(address, postalcode)
    }
}
