/*
 * Builds ComposeView instances from a Context, each set to a software layer.
 */
package migration.wall

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView

private class ComposeViewFactory : (Context) -> View {
    override fun invoke(context: Context): View {
        return ComposeView(context).apply {
            // LAYER_TYPE_SOFTWARE renders this view into a software bitmap instead of a hardware
            // layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
}
