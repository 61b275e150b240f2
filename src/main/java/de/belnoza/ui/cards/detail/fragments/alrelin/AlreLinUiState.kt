/*
 * Lists the closed set of states the AlreLin screen can show: not available, login, loading, a
 * coupon list, or an empty list. Login and loading pass on their mode, and the two coupon states
 * carry a style provider and a logout flag. Each case overrides toString to return only its case
 * name, so logs never print the carried data.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin

import de.belnoza.base.UiState
import de.belnoza.services.cardlinkedcoupons.AlreLin
import de.belnoza.services.cardlinkedcoupons.LoadingMode
import de.belnoza.services.cardlinkedcoupons.LoginMode
import de.belnoza.ui.cards.StoreStyleProvider

/**
 * The class is sealed, so a `when` over it must handle all five cases, as the mapping function
 * does.
 */
sealed class AlreLinUiState : UiState() {
    object NotAvailable : AlreLinUiState() {
        override fun toString(): String {
            return "AlreLinUiState: NotAvailable"
        }
    }

    data class ShowLogin(
            val mode: LoginMode
    ) : AlreLinUiState() {
        override fun toString(): String {
            return "AlreLinUiState: ShowLogin"
        }
    }

    data class ShowLoading(
            val mode: LoadingMode
    ) : AlreLinUiState() {
        override fun toString(): String {
            return "AlreLinUiState: ShowLoading"
        }
    }

    /**
     * The mapper fills couponList after both filters have run, and sets showFilterHint when either
     * filter is active.
     */
    data class ShowCoupon(
            val couponList: List<AlreLin>,
            val styleProvider: StoreStyleProvider,
            val showLogout: Boolean,
            val showAboutHint: Boolean,
            val showFilterHint: Boolean
    ) : AlreLinUiState() {
        override fun toString(): String {
            return "AlreLinUiState: ShowCoupon"
        }
    }

    /**
     * Carries no hint flags, and is only chosen when the unfiltered coupon list is empty.
     */
    data class ShowEmptyCoupon(
            val styleProvider: StoreStyleProvider,
            val showLogout: Boolean
    ) : AlreLinUiState() {
        override fun toString(): String {
            return "AlreLinUiState: ShowEmptyCoupon"
        }
    }
}
