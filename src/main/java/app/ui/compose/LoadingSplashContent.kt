/*
 * Embeds the loading splash view in Compose, filling all the space it is given, and passes [model]
 * to the view through a binder.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.account.clicks.LoadingSplashModel

/**
 * Shows a LoadingSplashView filling the available space, bound to [model].
 */
@Composable
fun LoadingSplashContent(model: LoadingSplashModel, modifier: Modifier = Modifier) {
    // The binder is remembered per model, so the same update instance is kept across
    // recompositions until a different model arrives.
    AndroidView(
        factory = SplashViewFactory.instance,
        modifier = modifier.fillMaxSize(),
        update = remember(model) { SplashViewModelBinder(model) }
    )
}
