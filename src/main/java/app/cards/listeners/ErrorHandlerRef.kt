/*
 * A one-argument function reference whose behaviour depends on callerKind. Kind 0 writes a string
 * to an e_2, kind 1 hands a nullable throwable to s0_2.a, and any other value launches
 * ToggleAssistantCoroutine on a settings view model. The result is always Unit.
 */
package app.cards.listeners

import Hl.A0_2
import Hl.s0_2
import androidx.lifecycle.viewModelScope
import assistant.ToggleAssistantCoroutine
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import app.reactive.values.e_2

class ErrorHandlerRef : FunctionReferenceImpl, (Any?) -> Any? {
    /**
     * Picks the branch in invoke; for example, both 2 and 7 reach the view-model branch.
     */
    private val callerKind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        callerKind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.callerKind = callerKind
    }

    constructor(handler: A0_2) : super(
        1,
        handler,
        s0_2::class.java,
        "invoke",
        "invoke(Ljava/lang/Throwable;)V",
        0,
    ) {
        // The handler-only constructor fixes kind 1, so its A0_2 receiver is later cast to s0_2.
        callerKind = 1
    }

    override fun invoke(p1: Any?): Any? {
        when (callerKind != 0) {
            false -> (boundReceiver as e_2).set(p1 as String)
            else ->
                when (callerKind != 1) {
                    false -> (boundReceiver as s0_2).a(p1 as Throwable?)
                    else -> {
                        val viewModel = boundReceiver as SettingsSelveVioViewModel
                        val result = p1 as Boolean
                        // The coroutine is started in viewModelScope and not awaited, so invoke
                        // returns before the toggle finishes.
                        viewModel.viewModelScope.launch(block = ToggleAssistantCoroutine(viewModel, result, null))
                    }
                }
        }
        return Unit
    }
}
