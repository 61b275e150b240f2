package app.logo

import b50.n_2

object LogoVisibilityFilter: n_2<Any?, Any?> {

    /**
     * Yields true for every logo kind except FALLBACK_LOGO.
     */
    override fun apply(result: Any?): Any? = (result as LoyaltyLogoService.LogoHolder).pair.second != LoyaltyLogoService.LogoKind.FALLBACK_LOGO
}
