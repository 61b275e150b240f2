package k60

import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView

/**
 * View binding of layout activity_post_purchase_insurance_claim_request: its root splash view.
 */
class LoadingSplashBinding(val lsvLoadingSplash: LoadingSplashView)
