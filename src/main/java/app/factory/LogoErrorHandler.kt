/*
 * Error-side callback that picks its action by kind, with argument providing the context that
 * action casts and uses.
 */
package app.factory

import analytics.cardadd.InputType
import analytics.events.CardAddFailedEvent
import app.model.AchievementReference
import app.pass.PassServices

class LogoErrorHandler(
    val kind: Int,
    val argument: Any,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    // kind 0 logs a failed logo load, anything else reports a failed pass add.
    override fun accept(input: Any) {
        // Kind 0 needs a Throwable input and an AchievementReference argument. Other kinds ignore
        // the input, need a PassServices argument and dispatch a PASS event with no further
        // details.
        when (kind) {
            0 -> {
                val throwable = input as Throwable
                app.logging.Logger2.e(
                    throwable,
                    "GiftCardServiceImpl: get gift card logo ${(argument as AchievementReference).identifier} failed",
                )
            }
            else -> {
                (argument as PassServices).analytics.get()
                    .dispatch(CardAddFailedEvent(InputType.PASS, null, null))
            }
        }
    }
}
