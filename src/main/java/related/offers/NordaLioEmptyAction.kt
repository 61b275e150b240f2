/*
 * No-op callback that the related-offers fragment passes as each card's impression callback.
 */
package related.offers

object NordaLioEmptyAction : () -> Unit {
    override fun invoke() {}
}
