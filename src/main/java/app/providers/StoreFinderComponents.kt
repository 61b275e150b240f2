/*
 * Wires the store finder feature from a ServiceGraph and also holds a helper that resumes a
 * continuation. createComponent fills one ComponentProviders with providers backed by the graph.
 * It then wraps a StoreFinderFactory and a StoreListFactory, which share the same locale, store
 * and client provider instances. resume reads the task's state once, picks a result from it, and
 * hands that result to the continuation either directly or through its delegate.
 */
package app.providers

import android.content.Context
import d70.a0_2
import d70.q2_2
import d70.u0_2
import de.belnoza.belnoza.feature.storefinder.ui.StoreFinderFactory
import de.belnoza.belnoza.feature.storefinder.ui.StoreListFactory
import e60.d_2
import storefinder.StoreFinderDependencies
import storefinder.StoreListDependencies
import util.segment.d0_2
import util.segment.i_2
import app.di3.ServiceGraph
import z50.l_2

/**
 * Builds the store finder component providers from the service graph.
 */
public class StoreFinderComponents {
    public fun createComponent(
        context: Context,
        graph: ServiceGraph,
    ): ComponentProviders {
        val componentProvider = ComponentProviders()
        // DoubleCheck memoizes the default events provider, so every get returns the same
        // instance.
        componentProvider.eventsProvider = dagger.internal.DoubleCheck.provider(gv.StoreFinderEvents.Default)
        componentProvider.sessionProvider = ComponentProviders.SessionProvider(graph)
        val localeProvider = ComponentProviders.LocaleProvider(graph)
        componentProvider.localeProvider = localeProvider
        val storeProvider = ComponentProviders.StoreProvider(graph)
        componentProvider.storeProvider = storeProvider
        val clientProvider = ComponentProviders.ClientProvider(graph)
        componentProvider.clientProvider = clientProvider
        // InstanceFactory wraps a factory that is built eagerly here; it is not created lazily on
        // first get.
        componentProvider.lazyAuth =
            dagger.internal.InstanceFactory.create(
                StoreFinderFactory(
                    StoreFinderDependencies(
                        localeProvider,
                        storeProvider,
                        clientProvider,
                    ),
                ),
            )
        // This provider stays local, so only the store list factory receives it.
        val cacheProvider = ComponentProviders.CacheProvider(graph)
        // Reads providers back from componentProvider, so the assignments above must run before
        // this step.
        componentProvider.lazyCache =
            dagger.internal.InstanceFactory.create(
                StoreListFactory(
                    StoreListDependencies(
                        componentProvider.localeProvider,
                        componentProvider.storeProvider,
                        cacheProvider,
                        componentProvider.clientProvider,
                    ),
                ),
            )
        return componentProvider
    }

    public companion object {
        /**
         * True only for 1 and 2; for example, 0 or 3 gives false.
         */
        @JvmStatic
        public fun isModeOneOrTwo(mode: Int): Boolean = mode == 1 || mode == 2

        /**
         * Resumes [continuation] with the result of [task], directly on the
         * dispatched delegate when [undispatched] is set.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        public fun resume(task: u0_2<*>, continuation: d_2<Any?>, undispatched: Boolean) {
            // The state is read once, and both d and e receive that same snapshot.
            val state = task.h()
            val exception = task.d(state)
            // When d returns a non-null exception, the result is l_2.a of it; otherwise the result
            // is e of the state.
            val result: Any? = if (exception != null) {
                l_2.a(exception)
            } else {
                task.e(state)
            }
            if (undispatched) {
                val dispatched = continuation as i_2<Any?>
                val delegate = dispatched.e
                val context = delegate.context
                // d0_2.c runs before k, and the delegate's context and the stored g feed it;
                // a0_2.c runs only when the returned value differs by identity from d0_2.a_5.
                val oldValue = d0_2.c(context, dispatched.g)
                val undispatchedCompletion: q2_2<*>? = if (oldValue !== d0_2.a_5) {
                    a0_2.c(delegate, context, oldValue)
                } else {
                    null
                }
                try {
                    delegate.k(result)
                } finally {
                    // Runs even if k throws; d0_2.a gets the old value when there is no completion
                    // object or when its I0 returns true.
                    if (undispatchedCompletion == null || undispatchedCompletion.I0()) {
                        d0_2.a(context, oldValue)
                    }
                }
            } else {
                // The dispatched path hands the result straight to the continuation's own k.
                continuation.k(result)
            }
        }
    }
}
