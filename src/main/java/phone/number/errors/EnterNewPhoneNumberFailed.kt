/*
 * Analytics event for a failed attempt to enter a new phone number. It sends the error kind and
 * the stage of failure as JSON properties, and equality, hashing and the string form use both
 * fields.
 */
package phone.number.errors

import analytics4.AnalyticsEvent
import org.json.JSONObject

class EnterNewPhoneNumberFailed(
	private val error: PhoneNumberError,
	private val stage: PhoneNumberStage
) : AnalyticsEvent("enter new phone number failed") {

	override fun addProperties(json: JSONObject): JSONObject = json.run {
		put("error", error.value)
		put("stage", stage.value)
		this
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EnterNewPhoneNumberFailed) return false
		return error == other.error && stage == other.stage
	}

	override fun hashCode(): Int {
		var result = error.hashCode()
		result = 31 * result + stage.hashCode()
		return result
	}

	override fun toString(): String = "EnterNewPhoneNumberFailed(error=$error, stage=$stage)"
}
