/*
 * Composable lambdas built once as object properties, so every caller shares the same instance.
 * Two of them are LazyItemScope extensions for list items: one shows the assistant header text,
 * and the other shows the title text under an adjusted content alpha. The remaining lambdas show
 * the body text and two icons taken from drawable resources.
 */
package app.ui.assistant

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.feature.account.ui.assistant.AssistantHeaderText

/** Composable lambdas that capture nothing, each kept as one shared instance.
 */
internal object AssistantComposables {

    val itemContentSingleton: @Composable LazyItemScope.() -> Unit = { AssistantHeaderText() }

    /**
     * The title is centered and has 16 dp on each side. Besides being usable on its own, it is the
     * content of animatedIconSingleton.
     */
    val titleTextSingleton: @Composable () -> Unit = {
        val title = stringResource(2131886419)
        Text(
            text = title,
            style = MaterialTheme.typography.j,
            modifier = Modifier.padding(horizontal = 16.dp),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * In a light theme, a content color with luminance above 0.5 gets alpha 0.74; in a dark theme,
     * a color below 0.5 does. For example, white (luminance 1.0) in a light theme gives 0.74, and
     * black in a light theme gives 0.6.
     */
    val animatedIconSingleton: @Composable LazyItemScope.() -> Unit = {
        val color = LocalContentColor.current
        // Higher alpha when the content color contrasts with the theme
        val filteredIconBackground = if (MaterialTheme.colors.isLight
            ) color.luminance() > 0.5
            else color.luminance() < 0.5
        CompositionLocalProvider(
            LocalContentAlpha provides if (filteredIconBackground) 0.74f else 0.6f,
            content = titleTextSingleton,
        )
    }

    val bodyTextSingleton: @Composable () -> Unit = {
        Text(text = stringResource(2131886424))
    }

    val iconSingleton: @Composable () -> Unit = {
        Icon(painter = painterResource(2131231463), contentDescription = null)
    }

    /**
     * Unlike iconSingleton, this icon takes its tint from the theme colors. Both icons have no
     * content description.
     */
    val iconTintSingleton: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231343),
            contentDescription = null,
            tint = MaterialTheme.colors.j.value,
        )
    }

}
