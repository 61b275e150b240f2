/*
 * Navigation targets of the spendings overview. It can open one transaction by its path or one of
 * four detail screens for a selected month, and IdleAction carries nothing.
 */
package de.belnoza.pay.ui.spendings

import java.time.YearMonth
import ui.mvi.UiAction

/**
 * Where the spendings overview sends the user.
 */
sealed class PaySpendingsAction : UiAction() {
    data class OpenTransactionAction(val path: String) : PaySpendingsAction()
    data class ShowCategoriesAction(val selectedMonth: YearMonth) : PaySpendingsAction()
    data class ShowRetailersAction(val selectedMonth: YearMonth) : PaySpendingsAction()
    data class ShowCategoryTrendsAction(val selectedMonth: YearMonth) : PaySpendingsAction()
    data class ShowRetailerTrendsAction(val selectedMonth: YearMonth) : PaySpendingsAction()
    object IdleAction : PaySpendingsAction()
}
