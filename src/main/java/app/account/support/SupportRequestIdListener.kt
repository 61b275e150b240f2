/*
 * Turns epoch milliseconds into a formatted local date string and passes it to onResult.
 */
package app.account.support

import app.util4.formatLocalDate
import app.util4.fromEpochMillis

class SupportRequestIdListener(
    val onResult: (id: String) -> Unit
) : (Long) -> Unit {
    override fun invoke(millis: Long) {
        onResult(formatLocalDate(fromEpochMillis(millis)))
    }
}
