/*
 * A Function0 that asks the fragment view model's page controller to refresh.
 */
package selronia

import kotlin.jvm.functions.Function0

internal class SelroNiaRefreshLambda(val fragment: SelroNiaClickoutFragment) : Function0<Unit> {
    override fun invoke(): Unit = Unit.also { fragment.viewModel.timerStateManager.refresh() }
}
