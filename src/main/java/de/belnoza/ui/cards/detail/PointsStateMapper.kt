/*
 * Converts each points service state into the points block state, with a null state for
 * Unavailable. Login states reuse the coupon login error strings, chosen by the login error, and
 * every clickable variant opens points details. For ShowPoints it derives the title, a formatted
 * balance, the member level and the latest transaction from the synced statement.
 */
package de.belnoza.ui.cards.detail

import app.localization.pickLocalized
import app.logging.Logger2
import app.util.monad.Option
import de.belnoza.belnoza.R
import points.LoginError
import points.PointsState
import kotlin.math.roundToInt

/**
 * Maps an incoming [PointsState] into the [CardDetailViewState.PointsItemState]
 * object to be displayed in the view.
 */
internal class PointsStateMapper(private val viewModel: CardDetailViewModel) :
        io.reactivex.rxjava3.functions.Function<PointsState, Option<CardDetailViewState.PointsItemState>> {

    override fun apply(pointsState: PointsState): Option<CardDetailViewState.PointsItemState> {
        Logger2.log("CardDetailViewModel: points state changed to $pointsState")

        val item = when (pointsState) {
            PointsState.Unavailable -> {
                null
            }
            is PointsState.LoginRequired -> {
                // Each LoginError is handled the same way as in the coupon block. NONE asks for
                // login, and each error value shows its own message.
                when (pointsState.loginError) {
                    LoginError.NONE ->
                        CardDetailViewState.PointsItemState.RequiresLogin(
                                viewModel::openPointsDetails
                        )
                    LoginError.LOCKOUT ->
                        CardDetailViewState.PointsItemState.LoginError(
                                R.string.coupon_login_screen_error_message_lockout,
                                viewModel::openPointsDetails
                        )
                    LoginError.CARD_NOT_ACTIVATED ->
                        CardDetailViewState.PointsItemState.LoginError(
                                R.string.coupon_login_screen_error_message_not_activated,
                                viewModel::openPointsDetails
                        )
                    LoginError.INVALID_CREDENTIALS ->
                        CardDetailViewState.PointsItemState.LoginError(
                                R.string.coupon_login_screen_error_message_password,
                                viewModel::openPointsDetails
                        )
                }
            }
            is PointsState.Loading -> {
                CardDetailViewState.PointsItemState.Loading(
                        pointsState.status
                )
            }
            is PointsState.ShowPoints -> {
                val synced = pointsState.syncedStatement
                val info = pointsState.statementResource

                // The title prefers the localized short name override. Otherwise it uses the first
                // balance whose spec has a name, and it stays null if no balance has one.
                val storeTitle = info.data.shortNameOverride?.let { pickLocalized(it) }
                        ?: synced.balances?.firstNotNullOfOrNull { balance -> balance.spec?.name?.let { pickLocalized(it) } }
                // Only the first balance feeds the point count. A null list, an empty list or a
                // null balance gives null.
                val pointsCount = synced.balances?.firstOrNull()
                        ?.currentBalance
                        ?.toFloat()?.let {
                            // Whole numbers drop the decimal part, so 120.0 shows as 120, while
                            // 12.5 stays 12.5.
                            if (it % 1 == 0f) it.roundToInt().toString() else it.toString()
                        }

                val memberLevel = synced.memberLevels?.firstOrNull()?.level?.let { pickLocalized(it) }

                // Picks the latest transaction by comparing date values as strings, so the
                // ordering is lexical. A missing date compares as the empty string, below any
                // dated entry, and ties keep the first transaction.
                val transaction = synced.balances?.firstOrNull()?.transactions?.maxByOrNull {
                    it.date?.value ?: ""
                }

                CardDetailViewState.PointsItemState.Available(
                        storeTitle,
                        pointsCount,
                        memberLevel,
                        transaction,
                        viewModel::openPointsDetails)
            }
        }

        return Option.of(item)
    }
}
