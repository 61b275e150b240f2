/*
 * Exposes a tinted close icon and a padded, centred, full-width text for animated content as
 * composable values that callers pass into Compose slots.
 */
package app.onboarding2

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
import de.belnoza.belnoza.R

object CloseIconComposables {
    /**
     * The tint comes from p1.v0_2.b converted to ULong, which Color takes as an already packed
     * colour value rather than as separate components.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_klarna_close_20dp),
            contentDescription = null,
            tint = Color(p1.v0_2.b.toULong()),
        )
    }

    val animatedTextLambda: @Composable AnimatedContentScope.(String) -> Unit = { targetState ->
        Text(
            text = targetState,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Center,
        )
    }
}
