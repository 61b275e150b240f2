/*
 * Shows the registration prompt as a lazy column that is centred and padded horizontally. Its
 * content comes from RegisterContentLambda. The two button composables here draw the primary and
 * secondary actions of that prompt.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

@Composable
fun RegisterPrompt(
    secondaryAction: (() -> Unit)?,
    onEmailRegisterClick: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        content = remember(secondaryAction, onEmailRegisterClick) {
            RegisterContentLambda(secondaryAction, onEmailRegisterClick)
        },
    )
}

@Composable
fun ActionButton(onClick: () -> Unit) = Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
    Text(text = stringResource(R.string.register_email_button))
}

@Composable
fun OutlinedActionButton(onClick: () -> Unit) = Button(
    onClick = onClick,
    modifier = Modifier.fillMaxWidth(),
    colors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(R.color.register_secondary_button),
        contentColor = Color.White,
    ),
) {
    Text(text = stringResource(R.string.register_secondary_button))
}
