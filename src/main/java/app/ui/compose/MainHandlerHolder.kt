/*
 * One shared main-thread Handler, created on first use without synchronization.
 */
package app.ui.compose

internal val mainHandler = lazy(mode = LazyThreadSafetyMode.NONE, MainHandlerFactory)
