package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class LazyListContent(
    private val state: AchievementUiState
) : (LazyListScope) -> Unit {
    /**
     * The order here is the on-screen order: five fixed items, one row per hint and per
     * achievement (none for empty lists), then terms last.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item(content = HeaderItemContent(state = state))
            item(content = TitleItemContent(state = state))
            item(content = AchievementListItem(state = state))
            item(content = ActionItemContent(state = state))
            item(content = FooterItemContent(state = state))
            items(items = state.hints) { hint ->
                HintItem(hint = hint)
            }
            items(items = state.achievements) { achievement ->
                AchievementItem(details = achievement)
            }
            item(content = OptionalItemContent(state = state))
        }
    }
}
