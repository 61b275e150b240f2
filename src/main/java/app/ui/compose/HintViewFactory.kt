/*
 * Creates the hint View for AndroidView from the given Context.
 */
package app.ui.compose

import android.content.Context
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

object HintViewFactory : (Context) -> HintView {
    override fun invoke(context: Context): HintView = HintView(context)
}
