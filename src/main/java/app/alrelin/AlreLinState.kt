package app.alrelin

import app.model.AlreLinAccount
import app.model.AlreLinConfig
import app.sync6.SyncedData
import de.belnoza.services.cardlinkedcoupons.LoadingMode
import de.belnoza.services.cardlinkedcoupons.LoginMode

/**
 * Every state's toString names only the state, plus the login status for RequestLogin. Logging a
 * state therefore never prints its synced config, account or coupon list.
 */
sealed class AlreLinState {

    /**
     * Coupons are available for the loyalty card.
     * @param syncedConfig The synced card linked coupon config
     * @param syncedAccount The synced card linked coupon account
     * @param alreLinList The coupons of the card
     */
    data class Available(
        val syncedConfig: SyncedData<AlreLinConfig>,
        val syncedAccount: SyncedData<AlreLinAccount>,
        val alreLinList: List<AlreLin>,
        val lastUpdated: Long
    ) : AlreLinState() {
        override fun toString(): String {
            return "AlreLinState: Available"
        }
    }

    /**
     * No coupons are available for the loyalty card.
     */
    object NotAvailable : AlreLinState() {
        override fun toString(): String {
            return "AlreLinState: NotAvailable"
        }
    }

    /**
     * Waiting carries no data, unlike Loading, which already holds the synced config and account.
     */
    object Waiting : AlreLinState() {
        override fun toString(): String {
            return "AlreLinState: Waiting"
        }
    }

    /**
     *  A login is requested.
     *  @param syncedConfig The synced card linked coupon config
     *  @param loginState The login status
     */
    data class RequestLogin(
        val syncedConfig: SyncedData<AlreLinConfig>,
        val loginState: LoginMode
    ) : AlreLinState() {
        override fun toString(): String {
            return "AlreLinState: RequestLogin $loginState"
        }
    }
    /**
     * The coupons for the loyalty card are loading.
     * @param syncedConfig The synced card linked coupon config
     * @param state The loading state
     * @param syncedAccount The synced card linked coupon account
     */
    data class Loading(
        val syncedConfig: SyncedData<AlreLinConfig>,
        val state: LoadingMode,
        val syncedAccount: SyncedData<AlreLinAccount>
    ) : AlreLinState() {
        override fun toString(): String {
            return "AlreLinState: Loading"
        }
    }
}
