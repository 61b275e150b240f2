/*
 * Update step for the splash view: each call passes the held model to the view through setModel.
 */
package app.ui.compose

import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import app.account.clicks.LoadingSplashModel

class SplashViewModelBinder(
    private val model: LoadingSplashModel
) : (LoadingSplashView) -> Unit {

    override operator fun invoke(loadingView: LoadingSplashView) {
        loadingView.setModel(model)
    }

}
