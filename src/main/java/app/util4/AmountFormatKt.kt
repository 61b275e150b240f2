/*
 * Turns a points balance into display text: the amount with up to two decimals, then the localized
 * spec name.
 */
package app.util4

import java.text.DecimalFormat
import app.localization.pickLocalized
import app.model.PointsBalance

val amountFormat = DecimalFormat("#.##")

/**
 * A null balance gives an empty string; 12.5 with no spec gives "12.5 " with a trailing space.
 */
fun formatAmount(balance: PointsBalance) = balance.currentBalance?.let { "${amountFormat.format(it.toFloat())} ${balance.spec?.name?.let { name -> pickLocalized(name) }.orEmpty()}" }.orEmpty()
