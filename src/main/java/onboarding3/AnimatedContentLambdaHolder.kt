/*
 * Holds two composable lambdas as object fields, so every caller shares one instance of each.
 * iconContent is an AnimatedContent body that shows its target string as full-width centered text
 * with 8 dp padding. textContent draws the ic_setup drawable as an icon with no content
 * description.
 */
package onboarding3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object AnimatedContentLambdaHolder {

    val iconContent: @Composable AnimatedContentScope.(String) -> Unit = { targetState ->
        Text(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(8.dp),
            text = targetState,
            textAlign = TextAlign.Center
        )
    }

    /**
     * A Color.Unspecified tint leaves the drawable's own colors untinted.
     */
    val textContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                R.drawable.ic_setup
            ),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
