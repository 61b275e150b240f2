package app.funding2

import android.os.SystemClock
import android.view.View

/**
 * Runs the action on a click, but swallows a second click that follows within
 * [intervalMillis], so a double tap triggers the action once.
 */
class DoubleClickTrap(
    private val action: () -> Unit,
    private val intervalMillis: Long = 500L
) : View.OnClickListener {

    private var lastClickMillis = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickMillis < intervalMillis) return
        lastClickMillis = now
        action()
    }
}
