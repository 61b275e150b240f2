/*
 * Orders synced items ascending by the natural ordering of their path ids.
 */
package app.factory

import sync.SyncedData

class GiftCardProductComparator : Comparator<SyncedData<*>> {
    override fun compare(o1: SyncedData<*>, o2: SyncedData<*>) =
        compareValues(o1.path.id, o2.path.id)
}
