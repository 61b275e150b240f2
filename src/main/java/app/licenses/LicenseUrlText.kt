/*
 * Shows the repository URI as one ellipsized body2 line. A null URI would print as the text
 * "null", so the caller checks for null first.
 */
package app.licenses

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun LicenseUrlText(licenseItem: LicenseItem) {
    val linkText = licenseItem.repoUri.toString()
    Text(
        text = linkText,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.body2,
    )
}
