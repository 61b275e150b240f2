/*
 * Passes synced data only when its payload is non-null.
 */
package payment

import sync.SyncedData

object CardPresentPredicate: Fk.n_2<SyncedData<*>, Boolean> {

    override fun apply(input: SyncedData<*>): Boolean {
        return input.data != null
    }

}
