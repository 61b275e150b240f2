package app.storage.providers

internal class TakeProviders<T>(private val limit: Int) : Fk.n_2<List<T>, List<T>> {
    override fun apply(providers: List<T>): List<T> {
        // A limit above the size returns the whole list, and a negative limit throws.
        return providers.take(limit)
    }
}
