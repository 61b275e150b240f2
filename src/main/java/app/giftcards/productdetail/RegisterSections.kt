/*
 * Lays out the registration prompt as a horizontally centered lazy column with 16 dp side padding
 * and a single item. It also defines the two full-width sign-up buttons that the content uses.
 * Both buttons take their labels from ButtonLambdas and differ only in their colors.
 */
package app.giftcards.productdetail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R

@Composable
internal fun registerSection(
    onRegisterClick: Function0<Unit>?,
    onEmailRegisterClick: Function0<Unit>
) {
    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // All registration content lives in one item, so it is composed as a whole rather than
        // piece by piece. A null register callback is passed through unchanged, which hides the
        // red button.
        item(content = RegisterSectionContent(onRegisterClick, onEmailRegisterClick))
    }
}

/**
 * Creates a full-width action button.
 * @param onClick the action to perform on button click
 */
@Composable
internal fun textActionButton(onClick: Function0<Unit>) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        content = ButtonLambdas.signUpEmailLambda
    )
}

/**
 * Creates a full-width button in Google red.
 * @param onClick the action to perform on button click
 */
@Composable
internal fun redTextButton(onClick: Function0<Unit>) {
    // The background comes from a color resource and the content color is white. textActionButton
    // keeps the default button colors.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.google_red),
            contentColor = Color.White
        ),
        content = ButtonLambdas.signUpGoogleLambda
    )
}
