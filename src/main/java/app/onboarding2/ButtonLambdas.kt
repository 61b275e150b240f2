/*
 * Provides reusable composable slots for onboarding: a centred log-in label for a button row, a
 * full-width page title for animated content, and a close icon. The title lambda shows the string
 * it receives and cuts it to one line. Unlike the AuthButtonLambdas2 versions, this log-in label
 * keeps the default text colour and the icon uses the v0_2.b tint.
 */
package app.onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.R
import app.graphics.v0_2
import textformat.TextFormatter

object ButtonLambdas {
    /**
     * The label is centred but has no padding, so spacing comes from the surrounding button.
     */
    val logInTextButtonLambdaA: @Composable RowScope.() -> Unit = {
        Text(
            text = TextFormatter.format(
                stringResource(R.string.log_in)
            ),
            textAlign = TextAlign.Center
        )
    }

    // Lambda for animated page title
    val pageTitleLambda: @Composable AnimatedContentScope.(String) -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(8.dp),
            text = it,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    // Lambda for close icon
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            tint = v0_2.b,
            painter = painterResource(R.drawable.ic_klarna_close_20dp),
            contentDescription = null
        )
    }
}
