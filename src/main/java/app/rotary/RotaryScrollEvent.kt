/*
 * Holds one immutable rotary scroll sample with value equality over all four properties, so two
 * events match only when both scroll amounts, the uptime and the device id agree.
 */
package app.rotary

class RotaryScrollEvent(
	val verticalScrollPixels: Float,
	val horizontalScrollPixels: Float,
	val uptimeMillis: Long,
	val deviceId: Int
)
{
	override fun equals(other: Any?): Boolean
	{
		return other is RotaryScrollEvent &&
			other.verticalScrollPixels == verticalScrollPixels &&
			other.horizontalScrollPixels == horizontalScrollPixels &&
			other.uptimeMillis == uptimeMillis &&
			other.deviceId == deviceId
	}

	override fun hashCode(): Int
	{
		// Uses the usual 31-multiplier hash over the same fields that equals compares, in the same
		// order.
		var result = verticalScrollPixels.hashCode()
		result = (31 * result) + horizontalScrollPixels.hashCode()
		result = (31 * result) + uptimeMillis.hashCode()
		result = (31 * result) + deviceId
		return result
	}

	override fun toString(): String
	{
		return "RotaryScrollEvent(verticalScrollPixels=$verticalScrollPixels,horizontalScrollPixels=$horizontalScrollPixels,uptimeMillis=$uptimeMillis,deviceId=$deviceId)"
	}
}
