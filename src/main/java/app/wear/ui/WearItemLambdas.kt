/*
 * Holds fixed composable blocks for lazy list items: an image, a divider, a centered title and a
 * dimmed description, plus a padded, tinted icon. Each block looks up its image, color or text by
 * resource id during composition, so what it shows follows the current resources and locale. Each
 * is a property built once, so every use draws the same content.
 */
package app.wear.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object WearItemLambdas {
    /**
     * 24dp above and 16dp below a full-width image that has no content description, so
     * accessibility services skip it.
     */
    val iconItemContent: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.padding(
            start = 0.dp, top = 24.dp, end = 0.dp, bottom = 16.dp
            ).fillMaxWidth(1.0f)
        Image(painterResource(2131231550), null, modifier)
    }

    /**
     * 16dp insets on each side and 8dp above and below, so the line stops 16dp short of both row
     * edges.
     */
    val dividerItemContent: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
        // A thickness of zero draws a hairline divider.
        Divider(modifier = modifier, color = colorResource(2131099930), thickness = 0.dp)
    }

    /**
     * Uses the same padding as the divider but fills the width, so the centered text is centered
     * across the whole row.
     */
    val titleItemContent: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(1.0f)
        val text = stringResource(2131887440)
        Text(text = text, modifier = modifier, textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle1)
    }

    /**
     * No top padding and a 32dp gap below; ContentAlpha.medium draws it fainter than the
     * full-opacity title.
     */
    val descriptionItemContent: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.padding(
            start = 16.dp, top = 0.dp, end = 16.dp, bottom = 32.dp
            ).alpha(ContentAlpha.medium)
        val text = stringResource(2131887439)
        Text(text = text, modifier = modifier, textAlign = TextAlign.Center, style = MaterialTheme.typography.body2)
    }

    /**
     * Not scoped to a lazy item, so it fits any plain composable slot; the 8dp padding enlarges
     * its bounds on every side, and it has no content description.
     */
    val iconButtonContent: @Composable () -> Unit = {
        val modifier = Modifier.padding(8.dp)
        Icon(painterResource(2131231416), null, modifier, colorResource(2131099918))
    }
}
