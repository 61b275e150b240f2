/*
 * Keeps two composable lambdas in an object so that callers share single instances. iconContent
 * draws the drawable whose resource id is written as a literal number, with no content
 * description. textContent is an AnimatedContent body that shows its target string centered across
 * the full width with 8 dp padding.
 */
package onboarding3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object ComposableLambdaHolder {
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231283),
            contentDescription = null
        )
    }

    val textContent: @Composable AnimatedContentScope.(String) -> Unit = { targetState ->
        Text(
            text = targetState,
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(8.dp),
            textAlign = TextAlign.Center
        )
    }
}
