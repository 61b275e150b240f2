package state

/** How a top-up method's card looks (colours are colour resources) and what a click on it does. */
data class CardItemState(
    val selected: Boolean,
    val fieldError: Int?,
    val elevation: Float,
    val strokeWidth: Int,
    val strokeColor: Int,
    val backgroundColor: Int,
    val onClick: () -> Unit
)
