/*
 * Renders a centred footer column with the app version, the account id beside a copy icon button,
 * and a wrapping line of three underlined links with separators between them. It keeps no state,
 * and each tap goes straight to the matching callback, so the caller decides what copying the id
 * or opening a link does. Every text is dimmed through an alpha modifier fed by contentAlpha().
 */
package app.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import theme.contentAlpha

/**
 * The opt-in is needed because FlowRow below belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AccountInfoSection(
    accountId: String,
    appVersion: String,
    onAccountIdClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onLicencesClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label and appVersion are joined with a single space, so an empty appVersion still
        // shows the label followed by a trailing blank.
        Text(
            text = stringResource(R.string.drawer_title_app_version) + " " + appVersion,
            modifier = Modifier
                .alpha(contentAlpha())
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // accountId is passed as a format argument, so where it appears in the line is set by
            // the string resource and not by this code.
            Text(
                text = stringResource(R.string.account_holder_card_id, accountId),
                modifier = Modifier
                    .alpha(contentAlpha())
                    .align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )

            // Only this icon button calls onAccountIdClick. The id text next to it has no click
            // handler.
            IconButton(onClick = onAccountIdClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = null
                )
            }
        }

        // At 90 percent of the width, the links and separators move onto further lines when they
        // do not fit on one. Center arrangement keeps each of those lines centred.
        FlowRow(
            modifier = Modifier.fillMaxWidth(0.9f),
            horizontalArrangement = Arrangement.Center
        ) {
            // Padding comes before clickable in the chain, so the touch area covers the text
            // without its vertical padding. Because alpha comes first, it dims the whole element.
            Text(
                text = stringResource(R.string.drawer_title_legal_privacy),
                modifier = Modifier
                    .alpha(contentAlpha())
                    .padding(vertical = 8.dp)
                    .clickable { onPrivacyPolicyClick() }
                    .align(Alignment.CenterVertically),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.caption
            )
            
            // The separator has no click handler and no typography style, so it uses the ambient
            // text style. Its padding on all sides spaces the links apart.
            Text(
                text = stringResource(R.string.separator),
                modifier = Modifier
                    .alpha(contentAlpha())
                    .padding(8.dp)
                    .align(Alignment.CenterVertically)
            )
            
            // This link follows the same modifier order as the privacy link, so its clickable area
            // also excludes the vertical padding.
            Text(
                text = stringResource(R.string.account_holder_menu_terms),
                modifier = Modifier
                    .alpha(contentAlpha())
                    .padding(vertical = 8.dp)
                    .clickable { onTermsClick() }
                    .align(Alignment.CenterVertically),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.caption
            )

            Text(
                text = stringResource(R.string.separator),
                modifier = Modifier
                    .alpha(contentAlpha())
                    .padding(8.dp)
                    .align(Alignment.CenterVertically)
            )

            // The licences link is built like the other two links and forwards its tap to
            // onLicencesClick.
            Text(
                text = stringResource(R.string.drawer_title_show_licences),
                modifier = Modifier
                    .alpha(contentAlpha())
                    .padding(vertical = 8.dp)
                    .clickable { onLicencesClick() }
                    .align(Alignment.CenterVertically),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
