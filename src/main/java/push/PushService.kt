/*
 * Hides push token retrieval and topic subscription behind suspend calls.
 */
package push

interface PushService {
    suspend fun getToken(): PushToken?

    suspend fun subscribeToTopic(topic: String): Boolean
}
