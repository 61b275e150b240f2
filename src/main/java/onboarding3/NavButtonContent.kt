/*
 * A row-scope composable lambda for a button that resolves the string resource, passes it through
 * formattedText, and renders the result as Text inside AnimatedContent.
 */
package onboarding3

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import textformat.formattedText

class NavButtonContent(
    private val labelResId: Int
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // Button text from resource, animated when it changes
        AnimatedContent(
            targetState = formattedText(stringResource(labelResId)),
            label = "bottom navigation button content change"
        ) { label ->
            Text(text = label)
        }
    }
}
