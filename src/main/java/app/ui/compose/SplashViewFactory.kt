/*
 * Holds one shared lambda that creates a LoadingSplashView for a given context.
 */
package app.ui.compose

import android.content.Context
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView

class SplashViewFactory {
    companion object {

        val instance: (Context) -> LoadingSplashView = { context ->
            LoadingSplashView(context)
        }

    }
}
