package money

import java.util.Currency

/** An amount to top up, in whole units of [currency]. */
data class TopUpMoney(val amount: Int, val currency: Currency)
