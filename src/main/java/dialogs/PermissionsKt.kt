/*
 * Permission helpers for Android: checking whether a permission is granted, asking the platform
 * about a rationale, and building two non-cancelable alert dialogs whose buttons run
 * caller-supplied actions through listener wrappers.
 */
@file:JvmName("PermissionsKt")

package dialogs

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

/**
 * True only when ContextCompat reports PERMISSION_GRANTED; any other result, such as denied, gives
 * false.
 */
fun Context.hasPermission(permission: String): Boolean {
    val permissionResult = ContextCompat.checkSelfPermission(this, permission)
    return permissionResult == PackageManager.PERMISSION_GRANTED
}

/**
 * Returns the negation of the platform rationale flag: true when no rationale should be shown,
 * including below API M where the flag stays false.
 */
fun Activity.shouldShowRationale(permission: String): Boolean {
    var shouldShowRationale = false

    // Below API 33 the notification permission is never asked through a rationale
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
        // Every branch makes the same call, so from API M upward the platform answer is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            shouldShowRationale = shouldShowRequestPermissionRationale(permission)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            shouldShowRationale = shouldShowRequestPermissionRationale(permission)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shouldShowRationale = shouldShowRequestPermissionRationale(permission)
        }
    }

    return !shouldShowRationale
}

fun showRationaleDialog(
    context: Context,
    title: Int,
    message: Int,
    positiveAction: (() -> Unit)?,
    negativeAction: () -> Unit
) {
    // The message text is passed as the format argument of a string resource, and the result is
    // placed after the title text and a blank line.
    val content = context.getString(2131887198, context.getString(message))
    val dialogMessage = context.getString(title) + "\n\n" + content
    AlertDialog.Builder(context).setIcon(2131689475).setCancelable(false)
        .setTitle(2131887196)
        .setMessage(dialogMessage)
        .setPositiveButton(2131887195, PositiveClickListener(positiveAction))
        .setNegativeButton(android.R.string.cancel, NegativeClickListener(negativeAction))
        .show()
}

fun showSettingsDialog(
    context: Context,
    message: Int,
    positiveAction: (() -> Unit)?,
    negativeAction: () -> Unit
) {
    AlertDialog.Builder(context).setIcon(2131689475).setCancelable(false)
        .setTitle(2131887196)
        .setMessage(message)
        .setPositiveButton(2131887197, PositiveDialogClickListener(positiveAction))
        .setNegativeButton(android.R.string.cancel, NegativeDialogClickListener(negativeAction))
        .show()
}
