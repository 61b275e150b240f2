/*
 * Tap handler that calls the state's onNext only when its message is null.
 */
package onboarding3

import app.base.PageState

internal class PointerTapAction(
    private val state: PageState
) : () -> Unit {

    override fun invoke() {
        if (state.message == null) {
            state.onNext()
        }
    }
}
