package countrypicker

/** Content type of every entry row: no distinct type. */
internal object NullResultLambda : (Any?) -> Any? {
	/**
	 * Returns null for any argument, so all rows share one content type.
	 */
	override fun invoke(entry: Any?): Any? =
		null
}
