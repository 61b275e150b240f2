/*
 * Declares a source of resources, each paired with a revision string.
 */
package de.belnoza.syncsdk.persistence

import de.belnoza.syncsdk.dto.SyncedResource

interface BootstrapDataProvider {
    fun getEntries(): List<Pair<SyncedResource, String>>
}
