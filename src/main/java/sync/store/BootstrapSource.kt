/*
 * Supplies bootstrap ResourceEntry values, each paired with its revision string.
 */
package sync.store

import sync.model.ResourceEntry

interface BootstrapSource {
    fun readEntries(): ArrayList<Pair<ResourceEntry, String>>
}
