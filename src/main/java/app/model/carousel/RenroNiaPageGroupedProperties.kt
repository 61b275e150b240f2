/*
 * Holds carousel page properties for analytics and writes them into an event under keys that
 * contain spaces.
 */
package app.model.carousel

import org.json.JSONObject

data class RenroNiaPageGroupedProperties(
        val pageTitle: String,
        val pageNumber: Int,
        val customButtonText: String,
        val buttonUrl: String,
) {

    fun putProperties(event: JSONObject) {
        event.put("page number", pageNumber)
        event.put("page title", pageTitle)
        event.put("custom button text", customButtonText)
        event.put("button url", buttonUrl)
    }

    // The page number comes first in the hash code and the string form.
    override fun hashCode(): Int {
        var result = pageNumber
        result = 31 * result + pageTitle.hashCode()
        result = 31 * result + customButtonText.hashCode()
        result = 31 * result + buttonUrl.hashCode()
        return result
    }

    override fun toString(): String =
            "RenroNiaPageGroupedProperties(pageNumber=$pageNumber, pageTitle=$pageTitle, " +
                    "customButtonText=$customButtonText, buttonUrl=$buttonUrl)"
}
