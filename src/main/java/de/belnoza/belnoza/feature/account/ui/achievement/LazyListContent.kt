/*
 * Describes the achievement screen's list as a function object applied to a LazyListScope. It
 * first adds single items for the header, title, description, action and footer. It then adds one
 * item per hint and one per achievement, and ends with the terms item. Every item reads from the
 * same state captured at construction.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.viewinterop.AndroidView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView

class LazyListContent(
    private val state: SettingsAchievementUiState
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item(content = HeaderItemContent(state = state))
            item(content = TitleItemContent(state = state))
            // DescriptionItemContent yields a plain composable, so it is wrapped in an item lambda
            // and invoked there.
            item { DescriptionItemContent(state = state)() }
            item(content = ActionItemContent(state = state))
            item(content = FooterItemContent(state = state))
            // Each hint goes through a HintView: factory creates the view, and update applies the
            // hint state whenever it runs.
            items(items = state.hints) { hint ->
                AndroidView(factory = { HintView(it) }, update = { it.setState(hint) })
            }
            items(items = state.achievements) { achievement ->
                tintedBackground(achievement = achievement)
            }
            // This item is added even when no terms model exists and then stays empty.
            item(content = OptionalItemContent(state = state))
        }
    }
}
