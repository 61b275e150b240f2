package app.base

import ui.mvi.BoundedUiIntent
import ui.mvi.IntentViewModel
import ui.mvi.UiIntent

/** Binds [uiIntent] to [vm]: invoking the result hands the intent to vm.handleIntent. */
fun <T : UiIntent> bindUiIntent(uiIntent: T, vm: IntentViewModel<*, *, T>) = BoundedUiIntent(vm, uiIntent)

@JvmName("bindUiIntentTo")
fun <T : UiIntent> T.bindUiIntent(vm: IntentViewModel<*, *, T>) = BoundedUiIntent(vm, this)

fun <T : UiIntent> bindIntent(uiIntent: T, vm: IntentViewModel<*, *, T>) = BoundedUiIntent(vm, uiIntent)
