/*
 * Models the coupon feature's state as a closed set of five cases. NotAvailable and Waiting hold
 * no data. RequestLogin holds the synced config, Loading adds the synced account, and Available
 * adds a list of AlreLin items. Each toString returns a fixed label, and only RequestLogin's label
 * includes its mode.
 */
package de.belnoza.services.cardlinkedcoupons

import de.belnoza.data.dtos.AlreLinAccount
import de.belnoza.data.dtos.AlreLinConfig
import de.belnoza.syncclient.data.SyncedData

sealed class AlreLinState {
    object NotAvailable : AlreLinState() {
        override fun toString(): String = "AlreLinState: NotAvailable"
    }

    object Waiting : AlreLinState() {
        override fun toString(): String = "AlreLinState: Waiting"
    }

    data class RequestLogin(
        val syncedConfig: SyncedData<AlreLinConfig>,
        val mode: LoginMode
    ) : AlreLinState() {
        override fun toString(): String {
            return "AlreLinState: RequestLogin $mode"
        }
    }

    /**
     * Data-class equality still compares the mode and both synced values, even though toString
     * prints none of them.
     */
    data class Loading(
        val syncedConfig: SyncedData<AlreLinConfig>,
        val mode: LoadingMode,
        val syncedAccount: SyncedData<AlreLinAccount>
    ) : AlreLinState() {
        override fun toString(): String {
            return "AlreLinState: Loading"
        }
    }

    data class Available(
        val syncedConfig: SyncedData<AlreLinConfig>,
        val syncedAccount: SyncedData<AlreLinAccount>,
        val alreLinList: List<AlreLin>
    ) : AlreLinState() {
        override fun toString(): String = "AlreLinState: Available"
    }
}
