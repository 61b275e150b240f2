/*
 * Keeps two reusable composable lambdas for a button: row-scoped text from a resolved string
 * resource with 8 dp padding, and a check icon tinted white.
 */
package onboarding3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import text.resolveText

internal object PrimaryButtonComposables {
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = resolveText(stringResource(2131887145)),
            modifier = Modifier.padding(8.dp),
        )
    }
    /**
     * This is typed as a plain no-argument composable, so it fits content slots that need no
     * RowScope.
     */
    val iconLambda = @Composable {
        Icon(
            painter = painterResource(R.drawable.check),
            contentDescription = null,
            tint = Color.White,
        )
    }
}
