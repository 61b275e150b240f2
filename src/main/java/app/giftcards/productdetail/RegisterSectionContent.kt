/*
 * Builds the lazy-list item content for the account-registration prompt: a title, a long
 * description and an illustration, with the sign-up buttons stacked below. Spacers with vertical
 * padding separate the parts. The email sign-up button always appears. The red button appears only
 * when a register callback is given, so passing null hides that option.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

/**
 * Each Spacer gets its height only from padding on both sides. For example, padding(vertical =
 * 4.dp) gives an 8 dp gap and padding(vertical = 32.dp) gives a 64 dp gap.
 */
internal fun RegisterSectionContent(
    onRegisterClick: Function0<Unit>?,
    onEmailRegisterClick: Function0<Unit>
): @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.gift_card_account_register_title),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Left,
        style = MaterialTheme.typography.h4
    )
    Spacer(
        modifier = Modifier.padding(vertical = 4.dp)
    )
    Text(
        text = stringResource(R.string.gift_card_account_register_action_long_description),
        modifier = Modifier.applyDescriptionLayout(descriptionLayout()),
        style = MaterialTheme.typography.body1
    )
    Spacer(
        modifier = Modifier.padding(vertical = 32.dp)
    )
    Image(
        painter = painterResource(R.drawable.illustration_account_registration),
        contentDescription = null,
        modifier = Modifier.height(300.dp).fillMaxWidth()
    )
    if (onRegisterClick != null) {
        // This spacer sits inside the same null check, so no extra gap remains when the red button
        // is left out.
        Spacer(
            modifier = Modifier.padding(vertical = 16.dp)
        )
        // When it is present, the red button is drawn above the email button.
        redTextButton(onRegisterClick)
    }
    Spacer(
        modifier = Modifier.padding(vertical = 16.dp)
    )
    textActionButton(onEmailRegisterClick)
}
