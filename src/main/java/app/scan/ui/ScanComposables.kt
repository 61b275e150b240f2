/*
 * Holds two shared composable lambdas for the scan screens: a tinted scan icon and a styled
 * subtitle text.
 */
package app.scan.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object ScanComposables {
    /**
     * Used as the icon-button content in ScanActionContent type 0.
     */
    val iconLambda = @Composable {
        Icon(
            painter = painterResource(R.drawable.ic_tab_scan_inverted),
            contentDescription = null,
            tint = MaterialTheme.colors.h()
        )
    }

    /**
     * Used by ScanHint as the content shown under a adjusted alpha.
     */
    val textLambda = @Composable {
        Text(
            text = stringResource(id = R.string.learn_scan_subtitle),
            style = MaterialTheme.typography.j
        )
    }
}
