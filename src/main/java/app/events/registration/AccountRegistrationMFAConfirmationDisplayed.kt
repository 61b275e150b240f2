/*
 * Defines the registration MFA confirmation analytics event. It adds a single source property,
 * taken from the label of the given RegistrationSource.
 */
package app.events.registration

import analytics4.AnalyticsEvent
import org.json.JSONObject

data class AccountRegistrationMFAConfirmationDisplayed(
    private val source: RegistrationSource,
) : AnalyticsEvent("account registration mfa confirmation displayed") {
    override fun addProperties(jsonObject: JSONObject) =
        jsonObject.apply {
            put("source", source.label)
        }
}
