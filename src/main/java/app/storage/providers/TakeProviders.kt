/*
 * Keeps the first limit items; a negative limit makes take throw.
 */
package app.storage.providers

internal class TakeProviders<T>(private val limit: Int) : io.reactivex.rxjava3.functions.Function<List<T>, List<T>> {
    override fun apply(providers: List<T>): List<T> {
        return providers.take(limit)
    }
}
