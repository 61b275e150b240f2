/*
 * Provides one reusable row-scoped lambda that shows a resolved string resource as text with 8 dp
 * padding.
 */
package onboarding3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import text.resolveText

internal object CardComposables {
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = resolveText(stringResource(2131887148)),
            modifier = Modifier.padding(8.dp),
        )
    }
}
