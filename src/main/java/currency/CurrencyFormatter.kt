package currency

import java.util.Locale
import money.TopUpMoney

object CurrencyFormatter {
    /** The symbol of the amount's currency, as written before the amount. */
    fun format(money: TopUpMoney): String = money.currency.getSymbol(Locale.getDefault())
}
