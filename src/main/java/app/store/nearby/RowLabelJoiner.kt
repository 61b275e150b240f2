/*
 * Joins the first two strings with " - ", so ["Mon", "Fri"] gives "Mon - Fri". Extra elements are
 * ignored, and fewer than two throw.
 */
package app.store.nearby

object RowLabelJoiner : (List<String>) -> String {

    override fun invoke(parts: List<String>): String {
        return "${parts[0]} - ${parts[1]}"
    }
}
