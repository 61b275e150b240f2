/*
 * Holds two shared composable lambdas in one object so the same instances are reused: one shows a
 * string as centered, full-width text inside an AnimatedContent scope, and the other draws the
 * check drawable as an icon.
 */
package onboarding3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object AnimatedTextComposables {
    val animatedTextLambda: @Composable AnimatedContentScope.(String) -> Unit = {
        androidx.compose.material3.Text(
            text = it,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Center,
        )
    }
    /**
     * With a null content description, accessibility services skip the icon.
     */
    val animatedIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.check),
            contentDescription = null,
        )
    }
}
