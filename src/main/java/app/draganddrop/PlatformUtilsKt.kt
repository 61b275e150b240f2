/*
 * Holds standalone helpers with no shared state: inserting and removing pairs in flat key/value
 * arrays, argument and null checks, a permission check combining the runtime permission with its
 * app op, decimal formatting, drag offset packing, coroutine exception dispatch, keyboard hiding
 * and bit extraction.
 */
package app.draganddrop

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.compose.ui.platform.y2_2

import d70.f0_2

import e60.f_2

import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Both strings go only to y2_2.c; the returned error is built from errorCode alone.
 */
internal fun createValidatedError(errorCode: Int, publicApiVersion: String, operationTicker: String): lh.i_2 {
    y2_2.c(publicApiVersion, operationTicker)
    return lh.i_2(errorCode)
}

/**
 * Opens two slots at insertIndex, which must lie in 0..size. For example, [k0, v0, k1, v1] with
 * insertIndex 2 becomes [k0, v0, key, value, k1, v1].
 */
internal fun Array<Any?>.insertPair(insertIndex: Int, key: Any?, value: Any?): Array<Any?> {
    val arry = arrayOfNulls<Any>(this.size + 2)
    copyInto(arry, startIndex = 0, endIndex = insertIndex)
    copyInto(arry, destinationOffset = insertIndex + 2, startIndex = insertIndex, endIndex = this.size)

    arry[insertIndex] = key
    arry[insertIndex + 1] = value
    return arry
}

/**
 * Drops the two slots starting at removeIndex, which needs removeIndex + 2 <= size. For example,
 * size 6 with removeIndex 2 gives size 4, in which the old elements 4 and 5 become elements 2 and
 * 3.
 */
internal fun removePair(removeIndex: Int, array: Array<Any?>): Array<Any?> {
    val arr = arrayOfNulls<Any>(array.size - 2)
    array.copyInto(arr, startIndex = 0, endIndex = removeIndex)
    array.copyInto(arr, destinationOffset = removeIndex, startIndex = removeIndex + 2, endIndex = array.size)
    return arr
}

internal fun checkArgument(message: String, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(message)
    }
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun requireNonNull(value: Any?) {
    if (value == null) {
        throw NullPointerException("Argument must not be null")
    }
}

/**
 * Returns PERMISSION_DENIED when the runtime permission is refused, -2 when its app op is not
 * allowed, and PERMISSION_GRANTED otherwise. A permission with no app op, or any check below M,
 * passes on the runtime check alone.
 */
fun checkSelfPermission(context: Context, permission: String): Int {
    val pid = android.os.Process.myPid()
    val uid = android.os.Process.myUid()
    var packageName = context.getPackageName()

    if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
        return PackageManager.PERMISSION_DENIED
    }

    // Check for AppOp permission
    val sdkVersion = Build.VERSION.SDK_INT
    val appOp = if (sdkVersion >= Build.VERSION_CODES.M) n3.g_2.d(permission) else null
    if (appOp != null) {
        // Without a package name, the first package registered for this uid is used; no package at
        // all counts as denied.
        if (packageName == null) {
            val packagesForUid = context.getPackageManager().getPackagesForUid(uid)
            if (packagesForUid == null || packagesForUid.isEmpty()) {
                return PackageManager.PERMISSION_DENIED
            }
            packageName = packagesForUid[0]
        }

        // -2 means the permission is denied by its AppOp
        val opResult: Int
        // uid was read from myUid, so this branch is chosen by z3.c_2.a comparing the context
        // package with packageName.
        val contextPackageSecurityMismatch = (android.os.Process.myUid() != uid) || !z3.c_2.a(context.getPackageName(), packageName)
        if (contextPackageSecurityMismatch) {
            if (sdkVersion >= Build.VERSION_CODES.M) {
                opResult = n3.g_2.c(n3.g_2.a(context, AppOpsManager::class.java), appOp, packageName)
            } else {
                return -2
            }
        } else {
            if (sdkVersion >= Build.VERSION_CODES.Q) {
                // Check the op for the calling uid first, then for this process's uid.
                val appOpsManager = n3.h_2.c(context)
                // Checks the calling uid first. Only if that is allowed is this process's uid
                // checked with the package from n3.h_2.b, so the first non-allowed mode wins.
                var result = n3.h_2.a(appOpsManager, appOp, Binder.getCallingUid(), packageName)
                if (result == AppOpsManager.MODE_ALLOWED) {
                    result = n3.h_2.a(appOpsManager, appOp, uid, n3.h_2.b(context))
                }
                opResult = result
            } else if (sdkVersion >= Build.VERSION_CODES.M) {
                opResult = n3.g_2.c(n3.g_2.a(context, AppOpsManager::class.java), appOp, packageName)
            } else {
                return -2
            }
        }
        // Every mode other than MODE_ALLOWED maps to -2.
        if (opResult != AppOpsManager.MODE_ALLOWED) {
            return -2
        }
    }
    return PackageManager.PERMISSION_GRANTED
}

fun Double.formatDecimal(): String {
    // Locale.ROOT keeps a dot as the separator on every device; 1.5 becomes "1.50000".
    return String.format(Locale.ROOT, "%.5f", this)
}

/**
 * Packs the drag event's x and y into one Long through o60.k_2.a.
 */
internal fun DragAndDropEvent.toOffset(): Long {
    return o60.k_2.a(dragEvent.x, dragEvent.y)
}

@PublishedApi
@Suppress("NOTHING_TO_INLINE")
internal inline fun handleCoroutineException(context: f_2, exception: Throwable) {
    if (exception is CancellationException) {
        return
    }
    try {
        t50.a_2.a(exception)
    } catch (handlerException: Throwable) {
        androidx.activity.result.d_2.d(exception, handlerException)
        f0_2.a(context, exception)
    }
}

fun hideKeyboard(activity: Activity) {
    // Find the currently focused view, so we can grab the correct window token from it.
    val view = activity.currentFocus
    // With no focused view there is no window token, so nothing is hidden.
    if (view != null) {
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }
}

internal fun hideKeyboardFromView(view: View) {
    val inputMethodManager = view.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    val keyboardScope = view.windowToken
    inputMethodManager.hideSoftInputFromWindow(keyboardScope, 0)
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Int.extractBits(start: Int): Int {
    return (this shr start) and 0b11111
}

fun <T> Array<T>.wrapAsIterator(): o60.b_2<T> = o60.b_2(this)
