package listitems

import app.hint.HintState

/** A hint in a list, with its margins in dp (top, bottom, start, end). */
data class HintListItem(
    val id: String,
    val hint: HintState,
    val marginTop: Int,
    val marginBottom: Int,
    val marginStart: Int,
    val marginEnd: Int,
)
