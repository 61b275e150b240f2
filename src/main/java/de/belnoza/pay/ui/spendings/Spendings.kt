package de.belnoza.pay.ui.spendings

import android.content.Intent
import app.model.Money
import java.math.BigDecimal
import java.time.YearMonth
import java.time.ZoneId
import wallet.WalletService

/**
 * What was paid with the card in [month], from the account's transactions at the pay backend:
 * money that left the card, other than transfers of the balance to a bank account.
 */
class Spendings(
    val month: YearMonth,
    private val currency: Money,
    val transactions: List<WalletService.Transaction>
) {
    val total: Money get() = sum(transactions)

    /** Spendings by category (the transaction's kind), biggest first. */
    fun byCategory(): List<Pair<String, Money>> = grouped { it.kind }

    /** Spendings by retailer (the transaction's title), biggest first. */
    fun byRetailer(): List<Pair<String, Money>> = grouped { it.title }

    fun biggestExpenses(count: Int): List<WalletService.Transaction> =
        transactions.sortedBy { it.amount.amount }.take(count)

    fun sum(list: List<WalletService.Transaction>): Money = Money(
        list.fold(BigDecimal.ZERO.setScale(2)) { sum, t -> sum + (t.amount.amount ?: BigDecimal.ZERO).negate() },
        currency.currency,
        emptyMap()
    )

    /** What was spent per category or retailer ([key]) in this month and in the [previous] one. */
    class Trend(val name: String, val current: Money, val previous: Money)

    fun trends(previous: Spendings, key: (WalletService.Transaction) -> String): List<Trend> =
        (transactions + previous.transactions).map(key).distinct().map { name ->
            Trend(name, sum(transactions.filter { key(it) == name }), sum(previous.transactions.filter { key(it) == name }))
        }.sortedByDescending { it.current.amount }

    private fun grouped(key: (WalletService.Transaction) -> String): List<Pair<String, Money>> =
        transactions.groupBy(key).map { (name, list) -> name to sum(list) }.sortedByDescending { it.second.amount }

    companion object {
        /** The month a spendings screen was opened for. */
        fun selectedMonth(intent: Intent): YearMonth =
            intent.getSerializableExtra("intent_key_selected_month") as? YearMonth ?: YearMonth.now()

        /** The spendings of [months] months up to [month], oldest first; null when the backend can't be reached. */
        suspend fun load(walletService: WalletService, month: YearMonth, months: Int = 1): List<Spendings>? {
            val balance = walletService.getBalance() ?: return null
            val all = walletService.getTransactions(null) ?: return null
            val spent = all.filter { (it.amount.amount?.signum() ?: 0) < 0 && it.kind != "TRANSFER_OUT" }
            return (months - 1 downTo 0).map { back ->
                val m = month.minusMonths(back.toLong())
                Spendings(m, balance, spent.filter { YearMonth.from(it.createdAt.atZone(ZoneId.systemDefault())) == m })
            }
        }
    }
}
