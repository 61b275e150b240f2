/*
 * Holds the display data for one assistant card, where icon is a drawable resource id and both
 * colors are packed ARGB ints.
 */
package app.ui.assistant

data class AssistantCardState(
    val title: String,
    val description: String?,
    val icon: Int,
    val backgroundColor: Int,
    val foregroundColor: Int,
    val showArrow: Boolean,
) {
    override fun toString(): String =
        "State(title=$title, description=$description, icon=$icon, backgroundColor=$backgroundColor, foregroundColor=$foregroundColor, showArrow=$showArrow)"
}
