/*
 * Holds two composable button-content lambdas as static fields, each rendering a string resource
 * passed through displayText.
 */
package onboarding3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import strings.displayText

object OnboardingLambdas {
    @JvmField
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = displayText(stringResource(id = R.string.lbl_register_login)),
            color = Color(4280711836),
            textAlign = TextAlign.Center
        )
    }

    @JvmField
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = displayText(stringResource(id = R.string.registration_existing_onboarding_cta)),
            modifier = Modifier.padding(8.dp)
        )
    }
}
