package app.designsystem.bubble

import ae.w_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar

/**
 * Component factory that delegates to [AnalyticsConnectorRegistrar].
 */
public class AnalyticsComponentFactory : ae.e_2 {
    /**
     * Passes the container through unchanged; the registrar builds the returned component.
     */
    override fun c(container: w_2): Any = AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
}
