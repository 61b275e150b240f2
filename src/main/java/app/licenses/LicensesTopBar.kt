package app.licenses

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.ComposeStrings

@Composable
fun LicensesTopBar(
    onBackPress: () -> Unit,
) {
    // The title reuses the preferences_category_legal string resource.
    ComposeStrings.TopBar(
        title = stringResource(R.string.preferences_category_legal),
        onBackPress = onBackPress,
    )
}
