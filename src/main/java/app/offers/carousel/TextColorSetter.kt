/*
 * Callback that sets the fragment's text view color to the given int.
 */
package app.offers.carousel

class TextColorSetter(private val fragment: SelroNiaCarouselFragment) : (Int) -> Unit {

    override fun invoke(it: Int) {
        fragment.binding.textView.setTextColor(it)
    }
}
