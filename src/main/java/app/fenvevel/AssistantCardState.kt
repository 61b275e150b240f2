/*
 * Immutable display state for one assistant card: icon, background and foreground colours, title,
 * optional description and an arrow flag.
 */
package app.fenvevel

data class AssistantCardState(
    val icon: Int,
    val backgroundColor: Int,
    val foregroundColor: Int,
    val title: String,
    val description: String?,
    val showArrow: Boolean
) {
    /**
     * Covers all six properties, so it stays consistent with the generated equals. A null
     * description adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + icon
        result = 31 * result + backgroundColor
        result = 31 * result + foregroundColor
        result = 31 * result + showArrow.hashCode()
        return result
    }

    /**
     * The output is labelled "State" and starts with title, not with the constructor order.
     */
    override fun toString(): String =
        "State(title=$title, description=$description, icon=$icon, backgroundColor=$backgroundColor, foregroundColor=$foregroundColor, showArrow=$showArrow)"
}
