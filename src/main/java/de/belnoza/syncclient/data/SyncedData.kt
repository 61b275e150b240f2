/*
 * Pairs a resource path with a value; toString leaves the value out.
 */
package de.belnoza.syncclient.data

import de.belnoza.syncclient.path.ResourcePath

data class SyncedData<out T>(val path: ResourcePath, val data: T) {

    override fun toString(): String {
        return "SyncedData(${path})"
    }

}
