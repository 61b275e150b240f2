/*
 * Small helpers for runtime permissions: a grant check and a test for whether the system would
 * skip the rationale. Two non-cancelable dialogs explain why a permission is needed and hand the
 * user's choice back through optional callbacks.
 */
package app.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import de.belnoza.belnoza.R

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

// True when the system would not show a rationale for the permission.
fun Activity.isPermanentlyDenied(permission: String): Boolean {
    // This is also true before the permission was ever requested or after it was granted, so a
    // true result alone does not prove the user denied it.
    return !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
}

fun Context.showSettingsDialog(
    @StringRes rationale: Int,
    @StringRes permissionName: Int,
    onConfirm: (() -> Unit)?,
    onCancel: (() -> Unit)?,
) {
    val settingsExplanation =
        getString(R.string.permission_settings_explanation, getString(permissionName))

    val dialogMessage = "${getString(rationale)}\n\n$settingsExplanation"

    // Back presses and outside taps cannot dismiss the dialog, so the user must pick a button. The
    // positive button only runs onConfirm and opens nothing itself. A null callback just closes
    // the dialog.
    AlertDialog.Builder(this)
        .setIcon(R.mipmap.ic_launcher_round)
        .setCancelable(false)
        .setTitle(R.string.permission_required)
        .setMessage(dialogMessage)
        .setPositiveButton(R.string.permission_open_settings_button) { _, _ ->
            onConfirm?.also { it() }
        }
        .setNegativeButton(android.R.string.cancel) { _, _ ->
            onCancel?.also { it() }
        }
        .show()
}

fun Context.showRerequestDialog(
    @StringRes rationale: Int,
    onConfirm: (() -> Unit)?,
    onCancel: (() -> Unit)?,
) {
    AlertDialog.Builder(this)
        .setIcon(R.mipmap.ic_launcher_round)
        .setCancelable(false)
        .setTitle(R.string.permission_required)
        .setMessage(rationale)
        .setPositiveButton(R.string.permission_rerequest_button) { _, _ -> onConfirm?.invoke() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel?.invoke() }
        .show()
}
