/*
 * Shows a page list built from one page state and the selected index: its title, message and
 * onNext action, the index, and the page count.
 */
package onboarding3

import androidx.compose.runtime.Composable
import app.base.PageState

@Composable
fun PagedListContent(
    state: PageState,
    selectedIndex: Int,
    pages: List<PageState>
) {
    val title = state.title
    val size = pages.size
    val message = state.message

    showPageList(
        title,
        state.onNext,
        message,
        selectedIndex,
        size,
        null
    )
}
