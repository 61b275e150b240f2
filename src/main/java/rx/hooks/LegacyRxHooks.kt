package rx.hooks

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxjava3.functions.Consumer

/**
 * The handler for errors that RxJava 2 cannot deliver to a subscriber. It is given as an RxJava 3
 * consumer, like the other hooks, and handed to RxJava 2 through a wrapper.
 */
object LegacyRxHooks {
    var errorHandler: Consumer<in Throwable>? = null
        set(value) {
            field = value
            RxJavaPlugins.setErrorHandler(value?.let { handler ->
                io.reactivex.functions.Consumer<Throwable> { handler.accept(it) }
            })
        }
}
