/*
 * Holds three composable lambdas for onboarding controls: an icon, a next-step label with 8dp
 * padding, and a start label centred in a fixed blue. Each label passes its string resource
 * through formattedString before display. The RowScope receivers let the two labels fill content
 * slots that take a RowScope receiver.
 */
package onboarding3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.R
import strings.formattedString

internal class OnboardingButtonLambdas {
    /**
     * Color.Unspecified leaves the painter's own colours untinted, and the null description marks
     * the icon as decorative for accessibility.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231283), contentDescription = null, tint = Color.Unspecified
        )

    }

    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = formattedString(stringResource(R.string.onboarding_next)),
            modifier = Modifier
                .padding(8.dp),
        )
    }

    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = formattedString(stringResource(R.string.onboarding_start)),
            color = Color(0xFF267A9C), textAlign = TextAlign.Center
        )
    }
}
