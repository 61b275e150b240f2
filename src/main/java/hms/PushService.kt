package hms

/**
 * Callers must handle a null token and a false subscription result.
 */
interface PushService {

	/**
	 * Gets the push message token of the user, needed to send push messages
	 */
	suspend fun getToken(): HmsToken?

	/**
	 * Subscribes to a hms push message topic
	 */
	suspend fun subscribeToTopic(subscription: String): Boolean
}
