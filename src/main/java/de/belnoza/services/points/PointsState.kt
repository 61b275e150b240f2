/*
 * Models the states of the points feature as a closed set, so an exhaustive when must handle each
 * case; every case except NotAvailable carries the synced config.
 */
package de.belnoza.services.points

import de.belnoza.data.dtos.PointsAccount
import de.belnoza.data.dtos.PointsAccountStatement
import de.belnoza.data.dtos.PointsConfig
import de.belnoza.syncclient.data.SyncedData

sealed class PointsState {
    object NotAvailable : PointsState() {
        override fun toString() = "PointsState: not available"
    }

    data class ShowLogin(val syncedConfig: SyncedData<PointsConfig>, val mode: LoginMode) : PointsState() {
        override fun toString() = "PointsState: show login $mode"
    }

    data class ShowLoading(val syncedConfig: SyncedData<PointsConfig>, val mode: LoadingMode, val syncedAccount: SyncedData<PointsAccount>) : PointsState() {
        override fun toString() = "PointsState: show loading"
    }

    /**
     * Unlike ShowLoading, the account here is nullable, so a statement can be shown without any
     * synced account.
     */
    data class ShowPoints(val syncedConfig: SyncedData<PointsConfig>, val syncedAccount: SyncedData<PointsAccount>?, val syncedStatement: PointsAccountStatement) : PointsState() {
        override fun toString() = "PointsState: show points"
    }
}
