/*
 * Keeps composable lambdas as object properties, so the same instances can be passed wherever an
 * AnimatedContent, row or icon content slot is expected.
 */
package onboarding3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object OnboardingComposables3 {

    /**
     * Receives the animated target string; full width with 8 dp padding and a single line keep it
     * centered, clipping overflow rather than wrapping.
     */
    val pageComposable: @Composable AnimatedContentScope.(String) -> Unit = { text ->
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(1.0f).padding(8.dp),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }

    val buttonComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.onboarding3_books_rent_skip),
            maxLines = 1
        )
    }

    /**
     * Loads the painter from a literal resource id; the null description marks the icon as
     * decorative for accessibility services.
     */
    val iconComposable: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231283),
            contentDescription = null,
            tint = Color.Black
        )
    }
}
