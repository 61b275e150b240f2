/*
 * Provides a Context-to-View factory that builds a ComposeView drawn through a software layer
 * instead of a hardware one.
 */
package migration.wall

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView

object ComposeViewFactory2 : Function1<Context, View> {
    override fun invoke(context: Context): View {
        // Software layer
        return ComposeView(context).apply { setLayerType(View.LAYER_TYPE_SOFTWARE, null) }
    }
}
