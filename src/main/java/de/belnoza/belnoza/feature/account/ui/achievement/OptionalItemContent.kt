/*
 * Supplies the last list item, a terms link, and composes nothing inside the item when
 * termsAndConditionsModel is null.
 */
package de.belnoza.belnoza.feature.account.ui.achievement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

fun OptionalItemContent(
    state: SettingsAchievementUiState
): @Composable LazyItemScope.() -> Unit {
    return {
        state.termsAndConditionsModel?.let { hint ->
            termsLinkText(
                state = hint
            )
        }
    }
}
