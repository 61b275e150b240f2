/*
 * Builds the licenses screen and its per-library row. A Scaffold puts a back top bar over the
 * list. Each row opens the repository URI when tapped anywhere, and shows the library name and,
 * when present, the repository URI in a dimmer shade. Each row ends with an icon button that opens
 * the license URI instead.
 */
package app.licenses

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun LicensesScreen(
    licenses: ImmutableList<LicenseItem>,
    onBackPress: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { LicensesTopBar(onBackPress) },
        content = { padding ->
            LicensesContent(licenses, padding)
        },
    )
}

@Composable
fun LicenseItemDetails(licenseItem: LicenseItem) {
    val context = LocalContext.current
    // The row's click reads repoUri only when tapped and does nothing when it is null.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = OpenLicenseUrlAction(licenseItem, context))
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both children are weighted, so the width left after the end padding is split 1 : 0.1.
        // The text column gets about 91% and the icon about 9%.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = licenseItem.libraryName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle1,
            )
            if (licenseItem.repoUri != null) {
                // Medium emphasis alpha, depending on theme and content color contrast
                val contentColor = LocalContentColor.current
                // Content counts as high contrast when its luminance is opposite to the theme. For
                // example, in a light theme white text (luminance 1.0) gets 0.74 alpha, while
                // black text (luminance 0) gets 0.6.
                val highContrast = if (MaterialTheme.colors.isLight) {
                    contentColor.luminance() > 0.5f
                } else {
                    contentColor.luminance() < 0.5f
                }
                // Material Text reads LocalContentAlpha when no color is given, so the URI line
                // alone is dimmed.
                CompositionLocalProvider(LocalContentAlpha provides if (highContrast) 0.74f else 0.6f) {
                    LicenseUrlText(licenseItem)
                }
            }
        }
        // This click target opens the license URI, which is separate from the row's repository
        // click.
        IconButton(
            onClick = OpenLicenseItemAction(context, licenseItem),
            modifier = Modifier
                .fillMaxWidth()
                .weight(0.1f),
            content = backButtonContent,
        )
    }
}
