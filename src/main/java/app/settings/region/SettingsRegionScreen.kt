/*
 * Entry composable for the region settings screen, plus the row composable it lists.
 * SettingsRegionScreen remembers a scaffold state and a coroutine scope and resolves the snackbar
 * text. It passes them to the top bar, so the back action can show a snackbar through the
 * scaffold's host. The list gets the same uiState and the scaffold's padding. RegionItemRow draws
 * a flag, a name and a read-only switch for one entry, with an optional divider below.
 */
package app.settings.region

import de.belnoza.belnoza.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.region.RegionEntry
import app.designsystem.bubble.LocalTypography
import app.designsystem.bubble.localColors
import de.belnoza.belnoza.feature.account.ui.region.BackPressHandler

@Composable
fun SettingsRegionScreen(
    uiState: SettingsRegionUiState?,
    onBackPressed: BackPressHandler,
    modifier: Modifier
) {
    // Remembered so the snackbar host survives recomposition; the snackbar launched by the back
    // action shows through this host.
    val scaffoldState = rememberScaffoldState()
    // The scope is tied to this composition, so a pending snackbar coroutine is cancelled when the
    // screen leaves composition.
    val scope = rememberCoroutineScope()
    // Resolved here because stringResource is composable, while the back action runs outside
    // composition.
    val message = stringResource(id = R.string.settings_regions_snackbar)
    Scaffold(modifier = modifier.fillMaxSize(), scaffoldState = scaffoldState,
        topBar = {
            RegionErrorContent(uiState = uiState, scope = scope,
                onUnavailable = onBackPressed, snackbarHostState = scaffoldState.snackbarHostState,
                message = message)
        }, content = { paddingValues -> RegionScreenContent(uiState, paddingValues) })
}

/**
 * enabled controls only whether the divider is drawn, not whether the row is clickable, and it
 * defaults to false.
 */
@Composable
fun RegionItemRow(
    region: RegionEntry,
    onClick: () -> kotlin.Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) {
    // The Column stacks the row and its optional divider, so the caller's modifier, such as
    // animateItem, applies to both.
    Column(modifier = modifier) {
        // The whole row is the click target, so a tap anywhere on it, including on the switch,
        // goes to onClick.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the flag and the name
            // text describes the row.
            Image(
                painter = painterResource(id = region.assets.flagDrawable),
                contentDescription = null,
                modifier = Modifier.size(50.dp)
            )
            // weight(1f) lets the name fill the space between the fixed-size flag and the switch.
            Text(
                text = stringResource(id = region.assets.name),
                modifier = Modifier.weight(1f),
                color = localColors.current.iconColors.iconDefault.default,
                style = LocalTypography.current.textStyles.smTokens.bodyStyles.regular
            )
            // A null onCheckedChange makes the switch display-only; it shows region.enabled, and
            // toggling goes through the row's click.
            Switch(checked = region.enabled, onCheckedChange = null)
        }
        // Draws a divider below the row.
        if (enabled) {
            // A start of 86dp lines the divider up with the text: 20dp row padding + 50dp flag +
            // 16dp spacing.
            Divider(
                modifier = Modifier.padding(start = 86.dp, end = 20.dp),
                color = localColors.current.borderColors.borderDefault.default
            )
        }
    }
}
