/*
 * Shows a full-screen notice inside a Scaffold whose top bar has a back action. A bold, centered
 * title and a description sit at the top, and two full-width buttons sit at the bottom. The screen
 * keeps no state and passes every tap to its two callbacks, so navigation is left to the caller.
 * The back arrow and the text button both call onGoBackClick, and the filled button calls
 * onContinueClick. The button labels come from AccountFallbackComposables.
 */
package account.fallback.ui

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
import components.BackNavigationTopBar
import de.belnoza.belnoza.R

@Composable
fun AccountAlreadyClaimedScreen(
    onContinueClick: () -> Unit,
    onGoBackClick: () -> Unit
) {
    Scaffold(
        topBar = {
            BackNavigationTopBar(onBackClick = onGoBackClick)
        }
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(it),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            ) {
                // Vertical padding on an empty Spacer adds 32dp above and below it, which gives a
                // 64dp gap before the title.
                Spacer(modifier = Modifier.padding(vertical = 32.dp))
                Text(
                    text = stringResource(id = R.string.account_register_already_claimed_warning_error_title),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4,
                )
                // This gives a 16dp gap between the title and the description.
                Spacer(modifier = Modifier.padding(vertical = 8.dp))
                Text(
                    text = stringResource(id = R.string.account_register_already_claimed_warning_error_description),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
                Spacer(modifier = Modifier.padding(vertical = 32.dp))
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Button(
                    onClick = onContinueClick,
                    modifier = Modifier
                        .fillMaxWidth(),
                    content = AccountFallbackComposables.continueButtonLambda
                )
                // This uses the same callback as the top bar's back action, so both lead to the
                // same place.
                TextButton(
                    onClick = onGoBackClick,
                    modifier = Modifier
                        .fillMaxWidth(),
                    content = AccountFallbackComposables.goBackButtonLambda
                )
            }
        }
    }
}
