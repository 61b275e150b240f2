/*
 * Four stateless composables that each draw one fixed element of the wearables settings header: an
 * illustration, a headline, a description and a divider. None takes parameters or keeps state, so
 * callers only choose their order.
 */
package de.belnoza.belnoza.feature.account.ui.wear

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

// The fixed items above the device list of the wearables settings (as in account.wearables.WearablesItemContents).

@Composable
fun WearablesHeaderImage() {
    // The image has no content description, so accessibility services skip it. It spans the full
    // width with 24dp above and 16dp below.
    Image(
        painter = painterResource(R.drawable.illustration_wearables),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp, bottom = 16.dp)
    )
}

@Composable
fun WearablesHeadline() {
    Text(
        text = stringResource(R.string.wearables_description_title),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.subtitle1
    )
}

@Composable
fun WearablesDescription() {
    // The 32dp bottom padding separates the description from whatever the caller places next.
    Text(
        text = stringResource(R.string.wearables_description_body),
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 32.dp),
        style = MaterialTheme.typography.body2
    )
}

/**
 * This section draws only a divider, inset 16dp on each side and tinted with the weak text color.
 */
@Composable
fun HuaweiHealthSection() {
    Divider(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = colorResource(R.color.color_text_weak)
    )
}
