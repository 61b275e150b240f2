/*
 * Embeds the view-based LoadingSplashView in Compose at full size. The view is created once, and
 * the current model is pushed into it each time the composable updates.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.views.LoadingSplashModel
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView

@Composable
fun LoadingSplash(
    model: LoadingSplashModel,
    modifier: Modifier = Modifier
) {
    AndroidView(
        modifier = modifier.fillMaxSize(),
        factory = { ctx ->
            LoadingSplashView(ctx)
        },
        update = { loadingView ->
            loadingView.setModel(model)
        }
    )
}
