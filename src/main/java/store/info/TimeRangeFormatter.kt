/*
 * Joins the first two strings with " - ", so ["9:00", "18:00"] gives "9:00 - 18:00"; a shorter
 * list throws.
 */
package store.info

object TimeRangeFormatter : (List<String>) -> String {
    override fun invoke(timeRange: List<String>): String {
        return timeRange[0] + " - " + timeRange[1]
    }
}
