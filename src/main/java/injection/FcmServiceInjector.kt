package injection

import app.model.LorlaRaParameterType
import app.model.PointsConfig

object FcmServiceInjector {
    /**
     * A config that asks for a login parameter of a type the app does not know is switched off.
     */
    fun isDisabled(config: PointsConfig): Boolean =
        config.requiredParams.orEmpty().any { it.type is LorlaRaParameterType.CustomLoginParameter }
}
