package dialogs

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import strings.StringUtils

/**
 * Only PERMISSION_GRANTED counts as granted; every other result from the check yields false.
 */
fun Context.hasPermission(permission: String): Boolean {
    val permissionResult = z1.a_2.a(this, permission)
    return permissionResult == PackageManager.PERMISSION_GRANTED
}

fun Activity.shouldShowRationale(permission: String): Boolean {
    var shouldShowRationale = false

    // Below API 33 the notification permission is never asked through a rationale
    if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
        // Each API range uses its own call to get the flag; below API 23 the flag stays false.
        if (Build.VERSION.SDK_INT >= 32) {
            shouldShowRationale = y1.e_2.a(this, permission)
        } else if (Build.VERSION.SDK_INT == 31) {
            shouldShowRationale = y1.d_2.b(this, permission)
        } else if (Build.VERSION.SDK_INT >= 23) {
            shouldShowRationale = y1.c_2.c(this, permission)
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
    // The message resource is formatted into a wrapping string, so the message must fit that
    // string's placeholder.
    val content = context.getString(2131887198, context.getString(message))
    // The title goes first, then a blank line, then the formatted content.
    val dialogMessage = StringUtils.concat(context.getString(title), "\n\n", content)
    androidx.appcompat.app.b_2.a_2(context).f(2131689475).d(false)
        .q(2131887196)
        .i(dialogMessage)
        .m(2131887195, PositiveClickListener(positiveAction))
        .j(android.R.string.cancel, NegativeClickListener(negativeAction))
        .t()
}

/**
 * The message resource is shown as is, without the wrapping string the rationale dialog uses.
 */
fun showSettingsDialog(
    context: Context,
    message: Int,
    positiveAction: (() -> Unit)?,
    negativeAction: () -> Unit
) {
    androidx.appcompat.app.b_2.a_2(context).f(2131689475).d(false)
        .q(2131887196)
        .h(message)
        .m(2131887197, PositiveDialogClickListener(positiveAction))
        .j(android.R.string.cancel, NegativeDialogClickListener(negativeAction))
        .t()
}
