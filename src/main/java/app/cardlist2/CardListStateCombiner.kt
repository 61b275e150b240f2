/*
 * Builds a CardListUiState from the combined entry list, an ActionModeState and two Boolean flags.
 */
package app.cardlist2

import app.cardlist.model.CardListEntryModel.DividerModel

object CardListStateCombiner : Fk.h_2<Any?, Any?, Any?, Any?, Any?> {

    override fun a(
        entryModels: Any?,
        actionModeState: Any?,
        fabFlag: Any?,
        refreshFlag: Any?,
    ): Any? {
        val list = entryModels as List<*>
        val layout = actionModeState as ActionModeState
        val showFAB = fabFlag as Boolean
        val isCardRefreshRunning = refreshFlag as Boolean
        // True for more than 7 entries or a set fabFlag. Example: eight entries give true even
        // with the flag false, while three entries with the flag false give false.
        val showDivider = list.size > 7 || showFAB
        // Section titles need a DividerModel.instance entry and no running card refresh.
        val showSectionTitles = !isCardRefreshRunning && list.any { x ->
            x == DividerModel.instance
        }
        val result = CardListUiState(
            data = list,
            layout = layout,
            showFAB = showDivider,
            isCardRefreshRunning = showFAB,
            showSectionTitles = showSectionTitles,
        )
        return result
    }
}
