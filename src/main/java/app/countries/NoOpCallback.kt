package app.countries

// Ignores its argument and yields null.
object NoOpCallback : (Any?) -> Any? {
    /**
     * As an object, it is one shared instance for any (Any?) -> Any? parameter.
     */
    override fun invoke(value: Any?): Any? = null
}
