/*
 * Formats a balance with up to two decimals and trailing zeros dropped (12.50 gives "12.5"), then
 * appends the spec's localized name.
 */
package de.belnoza.common.extensions

import de.belnoza.data.dtos.PointsBalance
import java.text.DecimalFormat

private val pointsFormat = DecimalFormat("#.##")

fun PointsBalance.toAmountWithLabel(): String {
    return pointsFormat.format(current_balance.toFloat()) + " " + spec.name.toDefaultLocale()
}
