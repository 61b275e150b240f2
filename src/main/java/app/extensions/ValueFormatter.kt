package app.extensions

import app.model.PointsBalance
import app.text.resolve
import java.text.DecimalFormat

/**
 * Shows a balance as its value, at most two decimals without trailing zeros, a space, then the
 * resolved unit.
 */
object ValueFormatter {
    private val decimalFormat =
        DecimalFormat("#.##")

    fun formatWithUnit(
        balance: PointsBalance,
    ): String =
        decimalFormat.format(
            balance.currentBalance.toFloat(),
        ) + " " + balance.spec.unit.resolve()
}
