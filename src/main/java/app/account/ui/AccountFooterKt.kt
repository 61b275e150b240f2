/*
 * Builds the account screen footer as one centered column with three rows: an app version caption,
 * the account id with a copy icon button, and a wrapping row of underlined privacy, terms and
 * licence links separated by dot strings. The composable keeps no state of its own; every user
 * action goes straight to one of the four callbacks the caller passes in, and every text except
 * the title-less icon carries a tag from currentTestTag(). The version and id strings are
 * formatted from resources at composition time.
 */
package app.account.ui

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
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import testing.currentTestTag

/**
 * Opting in to ExperimentalLayoutApi is what allows the FlowRow below; without it that call does
 * not compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AccountFooter(
    accountId: String,
    appVersion: String,
    onAccountIdClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onLicencesClick: () -> Unit,
) {
    // The vertical 32.dp padding spaces the whole footer from the content above and below it,
    // while the full width lets the caption and rows center on the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The caption is the localized version title, one space, then appVersion, so a title T and
        // version 1.2 produce "T 1.2".
        Text(
            text = stringResource(R.string.app_version_title) + " " + appVersion,
            modifier = Modifier
                .testTag(currentTestTag())
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption,
        )
        // Centering both ways keeps the id text and the 48.dp-tall icon button on one visual line
        // in the middle.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // accountId is passed as the format argument of the settings_account_id resource, so
            // its placement within the sentence comes from the resource.
            Text(
                text = stringResource(R.string.settings_account_id, accountId),
                modifier = Modifier
                    .testTag(currentTestTag())
                    .align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
            )
            // Only the icon button fires onAccountIdClick; tapping the id text itself does
            // nothing.
            IconButton(onClick = onAccountIdClick) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services read no label for this button.
                Icon(
                    painter = painterResource(R.drawable.ic_copy),
                    contentDescription = null,
                )
            }
        }
        // At 90% width the links wrap onto a new line when they don't fit, and each line is
        // centered on its own.
        FlowRow(
            modifier = Modifier.fillMaxWidth(0.9f),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Padding is applied before clickable, so the 8.dp vertical band lies outside the
            // tappable area.
            Text(
                text = stringResource(R.string.data_privacy),
                modifier = Modifier
                    .testTag(currentTestTag())
                    .padding(vertical = 8.dp)
                    .clickable { onPrivacyPolicyClick() }
                    .align(Alignment.CenterVertically),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.caption,
            )
            // The separator is not clickable and uses the default text style rather than caption;
            // its padding on all sides is what spaces the links apart.
            Text(
                text = stringResource(R.string.settings_footer_separation_dot),
                modifier = Modifier
                    .testTag(currentTestTag())
                    .padding(8.dp)
                    .align(Alignment.CenterVertically),
            )
            Text(
                text = stringResource(R.string.terms_of_use),
                modifier = Modifier
                    .testTag(currentTestTag())
                    .padding(vertical = 8.dp)
                    .clickable { onTermsClick() }
                    .align(Alignment.CenterVertically),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.caption,
            )
            // This second separator sits between the terms and licence links.
            Text(
                text = stringResource(R.string.settings_footer_separation_dot),
                modifier = Modifier
                    .testTag(currentTestTag())
                    .padding(8.dp)
                    .align(Alignment.CenterVertically),
            )
            // Like the other links, it only forwards the tap to its callback.
            Text(
                text = stringResource(R.string.app_licensing),
                modifier = Modifier
                    .testTag(currentTestTag())
                    .padding(vertical = 8.dp)
                    .clickable { onLicencesClick() }
                    .align(Alignment.CenterVertically),
                textDecoration = TextDecoration.Underline,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
