package statusbar

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Shows or hides the status bar of the activity's window. resetStatusBar brings back the
 * status bar as the window has it by default.
 */
class StatusBar(private val activity: Activity) {

    private val insetsController
        get() = WindowCompat.getInsetsController(activity.window, activity.window.decorView)

    fun hideStatusBar() {
        insetsController.hide(WindowInsetsCompat.Type.statusBars())
    }

    fun showStatusBar() {
        insetsController.show(WindowInsetsCompat.Type.statusBars())
    }

    fun resetStatusBar() {
        showStatusBar()
    }
}
