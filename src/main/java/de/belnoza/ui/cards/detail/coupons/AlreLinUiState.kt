/*
 * Defines every screen state a coupon card can show: empty, a coupon list with its filter and
 * callbacks, error, login prompt, not available, and loading. Each state overrides toString with a
 * fixed label, so logging a state never prints coupon lists, configs or callbacks. ShowCoupon and
 * ShowLogin are data classes whose equality also compares their function-typed fields, while
 * ShowError and ShowLoading define equality by hand.
 */
package de.belnoza.ui.cards.detail.coupons

import app.alrelin.AlreLin
import de.belnoza.ui.cards.detail.coupons.filter.FilterViewState
import app.model.AlreLinConfig
import app.model.AlreLinCredentials
import ui.mvi.UiState
import quatevo.CouponCallbacks
import app.cards.base.ProviderStyleSource
import app.sync6.SyncedData
import app.asset.LocalizedText

sealed class AlreLinUiState : UiState() {

    /**
     * A single shared instance, so equality is identity.
     */
    object ShowEmptyCoupon : AlreLinUiState() {
        override fun toString(): String = "AlreLinUiState: ShowEmptyCoupon"
    }

    /**
     * Equality covers every field, including onRedeemClick and onRetry, so two states built with
     * fresh lambdas differ even when the coupons match.
     */
    data class ShowCoupon(
        val coupons: List<AlreLin>,
        val styleProvider: ProviderStyleSource,
        val lastUpdated: Long,
        val isExpanded: Boolean,
        val isLoggedIn: Boolean,
        val filterState: FilterViewState,
        val onRedeemClick: () -> Unit,
        val couponListener: CouponCallbacks,
        val onRetry: (() -> Unit)?
    ) : AlreLinUiState() {
        override fun toString(): String = "AlreLinUiState: ShowCoupon"
    }

    // Carries no data, so all instances are equal.
    class ShowError : AlreLinUiState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is ShowError
        }

        /**
         * A constant hash keeps hashCode consistent with equals, which treats every ShowError as
         * equal.
         */
        override fun hashCode(): Int = 0

        override fun toString(): String = "ShowError(message=0, positiveActionButton=null)"
    }

    data class ShowLogin(
        val providerName: String,
        val syncedConfig: SyncedData<AlreLinConfig>,
        val styleProvider: ProviderStyleSource,
        val onProviderSelected: (AlreLinCredentials) -> Unit,
        val onLinkClicked: (() -> Unit)?,
        val errorHint: ErrorHint?,
    ) : AlreLinUiState() {

        override fun toString(): String = "AlreLinUiState: ShowLogin"

        /**
         * positiveButtonClicked pairs an Int with a click handler and defaults to null, so a hint
         * can have no button.
         */
        data class ErrorHint(
            val id: String,
            val message: LocalizedText,
            val positiveButtonClicked: Pair<Int, () -> Unit>? = null
        )
    }

    object NotAvailable : AlreLinUiState() {
        override fun toString(): String = "AlreLinUiState: NotAvailable"
    }

    /**
     * A plain class rather than a data class, so equality comes only from the overrides below.
     */
    class ShowLoading(val messageId: Int, val color: Int) : AlreLinUiState() {
        override fun toString(): String = "AlreLinUiState: ShowLoading"

        /**
         * Only messageId and color decide equality, so two loading states with the same numbers
         * count as the same state.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowLoading) return false

            if (messageId != other.messageId) return false
            return color == other.color
        }

        /**
         * Example: messageId 2, color 3 gives 31 * 2 + 3 = 65; overflow wraps silently.
         */
        override fun hashCode(): Int {
            var result = messageId
            result = 31 * result + color
            return result
        }


    }


}
