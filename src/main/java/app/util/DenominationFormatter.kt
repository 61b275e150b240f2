package app.util

import app.model.Money
import java.text.NumberFormat
import java.util.Currency

/**
 * Writes a gift card denomination as an amount with its currency in the device's locale, e.g.
 * "25,00 €". Without an amount the text is empty; without a currency only the number is written.
 */
object DenominationFormatter {
    fun format(denomination: Money?): String {
        val amount = denomination?.amount ?: return ""
        val code = denomination.currency?.code ?: return NumberFormat.getNumberInstance().format(amount)
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(code)
        return format.format(amount)
    }
}
