/*
 * A function object that accepts an Int and ignores it.
 */
package offer.story.leaflet

object IgnoreIntCallback : (Int) -> Unit {
    override fun invoke(value: Int) {
    }
}
