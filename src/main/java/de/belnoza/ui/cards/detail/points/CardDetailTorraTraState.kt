/*
 * Defines the states the points screen can show: unavailable, loading, a login form, the points
 * with transactions, empty points, and an initial state. ShowLogin and ShowPoints carry the
 * callbacks the views invoke, such as login, cancel and refresh.
 */
package de.belnoza.ui.cards.detail.points

import app.base.UiState
import app.model.PointsBalance
import app.model.PointsConfig
import app.model.PointsCredentials
import app.model.PointsMemberLevel
import app.coupon.CouponDetailState
import app.asset.LocalizedText
import sync.SyncedData

sealed class CardDetailTorraTraState : UiState() {

    object NotAvailable : CardDetailTorraTraState() {
        override fun toString(): String = "CardDetailTorraTraState: NotAvailable"
    }

    data class ShowLoading(
        val progress: Int
    ) : CardDetailTorraTraState() {
        override fun toString(): String = "CardDetailTorraTraState: ShowLoading"
    }

    /**
     * The fixed toString keeps the config, style provider and callbacks out of logs; equals still
     * compares all fields.
     */
    data class ShowLogin(
        val providerName: String,
        val syncedConfig: SyncedData<PointsConfig>,
        val styleProvider: CouponDetailState,
        val onLogin: (PointsCredentials) -> Unit,
        val onCancel: (() -> Unit)?,
        val errorHint: ErrorHint?
    ) : CardDetailTorraTraState() {

        data class ErrorHint(
            val id: String,
            val message: LocalizedText,
            val positiveButtonClicked: Pair<Int, () -> Unit>?
        )

        override fun toString(): String = "CardDetailTorraTraState: ShowLogin"
    }

    /**
     * Data class equality includes the onRefresh lambda, so two ShowPoints with the same data but
     * different lambda instances are not equal.
     */
    data class ShowPoints(
        val syncedConfig: SyncedData<PointsConfig>,
        val points: List<PointsMemberLevel>?,
        val transactions: List<PointsBalance>?,
        val onRefresh: () -> Unit
    ) : CardDetailTorraTraState() {
        override fun toString(): String = "CardDetailTorraTraState: ShowPoints"
    }

    object ShowEmptyPoints : CardDetailTorraTraState() {
        override fun toString(): String = "CardDetailTorraTraState: ShowEmptyPoints"
    }

    /**
     * Initial is neither an object nor a data class, so it takes its equality and toString from
     * UiState.
     */
    class Initial : CardDetailTorraTraState()

}
