package dialogs

import android.Manifest

/**
 * The permissions needed to read a file: URI from shared storage (a pass opened from a file manager).
 */
object StoragePermissions {
    @JvmField
    val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
}
