/*
 * Maps a synced value of any type to true when its value is non-null. One shared instance is
 * reused.
 */
package de.belnoza.pay.data.externalproviders

import ab0.n_2
import sync.SyncedValue

class InsurancePresenceMapper : n_2<SyncedValue<*>, Boolean> {

    companion object {
        private val instance = InsurancePresenceMapper()

        fun getInstance(): InsurancePresenceMapper {
            return instance
        }
    }

    override fun apply(it: SyncedValue<*>): Boolean {
        return it.value != null
    }

}
