/*
 * Supplies the assistant list's rows as LazyColumn content, adding the header, enable toggle,
 * account hint, steps header and two hint slots in that order. The notification and location
 * permission cards are inserted only when state.visibility or state.steps is non-null and has
 * visible set.
 */
package de.belnoza.belnoza.feature.account.ui.assistant

import androidx.compose.foundation.lazy.LazyListScope

internal class AssistantListContent(
    private val state: SelveVioState,
    private val onEnabledChanged: (Boolean) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(
        scope: LazyListScope,
    ) {
        scope.item { AssistantHeader() }

        scope.item { EnableAssistantItem(onEnabledChanged, state) }

        val visibility = state.visibility
        if (visibility != null && visibility.visible) {
            scope.item { MissingNotificationPermissionCard() }
        }

        scope.item { AccountHintItem(state) }

        scope.item { StepsHeader() }

        val steps = state.steps
        if (steps != null && steps.visible) {
            scope.item { MissingLocationPermissionCard() }
        }

        scope.item { FirstHintItem(state) }

        scope.item { SecondHintItem(state) }
    }
}
