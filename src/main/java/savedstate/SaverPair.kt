package savedstate

/**
 * A [Saver] built from a save function and a restore function.
 */
class SaverPair<T : Any, S : Any>(
        private val saveFunction: (SaverScope, T) -> S,
        private val restoreFunction: (S) -> T?
) : Saver<T, S> {

    override fun save(scope: SaverScope, value: T): S = saveFunction.invoke(scope, value)

    /**
     * Declared without override, so callers need a SaverPair, not a Saver.
     */
    fun restore(value: S): T? = restoreFunction.invoke(value)

}
