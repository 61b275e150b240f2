/*
 * Keeps at most the first five items, just like TakeProviders(5).
 */
package app.storage.providers

internal class TopFiveProviders<T> : io.reactivex.rxjava3.functions.Function<List<T>, List<T>> {
    private val limit = 5
    override fun apply(providers: List<T>): List<T> {
        return providers.take(limit)
    }
}
