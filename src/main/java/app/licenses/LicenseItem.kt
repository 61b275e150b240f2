package app.licenses

import android.net.Uri

/**
 * One third-party library on the licences screen: its name, its project page (if any) and the
 * page of its licence.
 */
data class LicenseItem(
    val libraryName: String,
    val repoUri: Uri?,
    val licenseUri: Uri,
)
