/*
 * Helpers for checking platform versions: a startup probe of SDK extension versions, and checks
 * for whether the device runs at least Tiramisu, including preview builds.
 */
package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

class VersionCompat {
    companion object {

        /**
         * Wraps the SdkExtensions call in one place.
         */
        object SdkExtensionsProvider {
            fun getExtensionVersion(version: Int) = SdkExtensions.getExtensionVersion(version)
        }

        // the queried extension versions are not kept; the level stays 0
        @JvmField
        val sdkExtensionLevel: Int = run {
            // Each extension query runs only when SDK_INT is at least R.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SdkExtensionsProvider.getExtensionVersion(Build.VERSION_CODES.R)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SdkExtensionsProvider.getExtensionVersion(Build.VERSION_CODES.S)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SdkExtensionsProvider.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SdkExtensionsProvider.getExtensionVersion(SdkExtensions.AD_SERVICES)
            }
            0
        }

        fun isCodenameAtLeast(requires: String, otherCodename: String): Boolean {
            // "REL" marks a release build, whose codename gives no preview ordering, so the check
            // fails.
            if ("REL" == otherCodename) {
                return false
            }
            // Compares the codenames alphabetically in upper case under Locale.ROOT, e.g.
            // "UpsideDownCake" against "Tiramisu" gives a result of at least 0, so it returns
            // true.
            return otherCodename.uppercase(Locale.ROOT).compareTo(
                requires.uppercase(Locale.ROOT)
            ) >= 0
        }

        /**
         * @return Whether the device will run at least Tiramisu (33).
         */
        fun isAtLeastTiramisu(): Boolean {
            // On API 32 (S_V2) a preview whose codename is "Tiramisu" or later also counts; with
            // SDK_INT 32 and codename "REL" the result is false.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                true
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME)) {
                true
            } else {
                false
            }
        }
    }
}
