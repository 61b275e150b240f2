/*
 * Returns the wrapped state's current float value each time it is invoked.
 */
package app.giftcards.productdetail

internal class FloatStateReader(progressState: u7.b_2) : Function0<Float> {
    private val progressState: u7.h_2 = progressState

    override fun invoke(): Float =
        progressState.value
}
