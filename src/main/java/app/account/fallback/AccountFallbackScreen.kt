/*
 * Lays out the fallback login screen with an app bar, a heading and explanation near the top, and
 * a full-width continue button above a go-back text button at the bottom. It holds no state, and
 * both actions come in as callbacks. The back callback is wired to both the app bar's back action
 * and the text button, so either path runs the same handler.
 */
package app.account.fallback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.AppBar
import de.belnoza.belnoza.R

@Composable
fun AccountFallbackScreen(
    onContinueClick: () -> Unit,
    onGoBackClick: () -> Unit
) {
    Scaffold(
        topBar = {
            AppBar(
                onBack = onGoBackClick
            )
        },

        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // As the first child of the outer SpaceBetween column, this block sits at the top,
                // and the Scaffold's padding keeps it below the app bar.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                ) {
                    // A Spacer's height comes from its vertical padding, so 32.dp above plus 32.dp
                    // below gives 64.dp of space before the heading.
                    Spacer(modifier = Modifier.padding(vertical = 32.dp))

                    Text(
                        text = stringResource(R.string.account_google_login_fallback_heading),
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.h4
                    )

                    // 8.dp of vertical padding on each side yields a 16.dp gap between the heading
                    // and the explanation.
                    Spacer(modifier = Modifier.padding(vertical = 8.dp))

                    Text(
                        text = stringResource(R.string.account_google_login_fallback_explain),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.body1
                    )

                    Spacer(modifier = Modifier.padding(vertical = 32.dp))
                }

                // As the last child of the outer column, this block is pushed to the bottom. The
                // 32.dp padding on every side narrows the full-width buttons by 64.dp in total.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Button(
                        onClick = onContinueClick,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(text = stringResource(R.string.account_google_login_fallback_continue_button))
                    }

                    TextButton(
                        onClick = onGoBackClick,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text(
                            text = stringResource(R.string.account_google_login_fallback_go_back_button),
                            style = MaterialTheme.typography.button
                        )
                    }
                }
            }
        }
    )
}
