/*
 * Supplies Firebase's component system with an analytics connector built from three dependencies
 * that the container resolves.
 */
package app.designsystem.bubble

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.events.Subscriber

/**
 * Component factory that delegates to [AnalyticsConnectorRegistrar].
 */
public class AnalyticsComponentFactory : ComponentFactory<Any> {
    /**
     * The factory keeps no fields, so FirebaseApp, Context and Subscriber are looked up from the
     * container on each create call.
     */
    override fun create(container: ComponentContainer): Any = AnalyticsConnectorImpl.getInstance(
        container.get(FirebaseApp::class.java),
        container.get(Context::class.java),
        container.get(Subscriber::class.java)
    )
}
