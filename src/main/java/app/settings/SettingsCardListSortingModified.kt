/*
 * Analytics event for a card list sorting change that writes the chosen sort label and the change
 * source label into the event JSON.
 */
package app.settings

import analytics4.AnalyticsEvent
import org.json.JSONObject

class SettingsCardListSortingModified(
    private val sortingBy: CardListSorting?,
    private val cardListSortingModifiedSource: CardListSortingModifiedSource
) : AnalyticsEvent(eventName = "settings card list sorting modified") {

    override fun addProperties(json: JSONObject): JSONObject = json.apply {
        // org.json removes a key given a null value, so a null sortingBy leaves no "sorting by"
        // entry.
        put("sorting by", sortingBy?.label)
        put("card list sorting modified source", cardListSortingModifiedSource.label)
    }

    override fun equals(other: Any?): Boolean = if (this === other) true else if (other is SettingsCardListSortingModified)
        sortingBy == other.sortingBy && cardListSortingModifiedSource == other.cardListSortingModifiedSource
    else false

    /**
     * A null sortingBy hashes as 0, which leaves just the source's hash.
     */
    override fun hashCode(): Int = (sortingBy?.hashCode() ?: 0) * 31 + cardListSortingModifiedSource.hashCode()

    override fun toString(): String =
        "SettingsCardListSortingModified(sortingBy=$sortingBy, cardListSortingModifiedSource=$cardListSortingModifiedSource)"
}
