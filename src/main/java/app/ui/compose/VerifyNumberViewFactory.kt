/*
 * Stateless factory that creates a VerifyNumberView for the given context when Compose first
 * builds it.
 */
package app.ui.compose

import android.content.Context
import de.belnoza.belnoza.library.common_ui.common.view.VerifyNumberView

object VerifyNumberViewFactory : (Context) -> VerifyNumberView {
    override operator fun invoke(context: Context): VerifyNumberView {
        return VerifyNumberView(context)
    }
}
