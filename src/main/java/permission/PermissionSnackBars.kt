package permission

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import de.belnoza.belnoza.R

fun Activity.shouldShowRequestPermissionRationaleCompat(permission: String): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

/**
 * Explains why a permission is needed and offers to ask again; onAction runs on the button,
 * onDismissAction when the snackbar goes away without it.
 */
fun Activity.requestPermissionSnackBar(
    @StringRes stringId: Int,
    onAction: () -> Unit,
    onDismissAction: () -> Unit,
) = showPermissionSnackBar(stringId, R.string.allow, onAction, onDismissAction)

/**
 * Like requestPermissionSnackBar, for a permission that can only be granted in the system
 * settings now: the button (settingsStringId) opens them through onAction.
 */
fun Activity.requestPermissionSettingsSnackBar(
    @StringRes stringId: Int,
    @StringRes settingsStringId: Int,
    onAction: () -> Unit,
    onDismissAction: () -> Unit,
) = showPermissionSnackBar(stringId, settingsStringId, onAction, onDismissAction)

private fun Activity.showPermissionSnackBar(
    @StringRes stringId: Int,
    @StringRes actionStringId: Int,
    onAction: () -> Unit,
    onDismissAction: () -> Unit,
) {
    Snackbar.make(findViewById<View>(android.R.id.content)!!, stringId, Snackbar.LENGTH_LONG)
        .setAction(actionStringId) { onAction() }
        .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (event != DISMISS_EVENT_ACTION) onDismissAction()
            }
        })
        .show()
}
