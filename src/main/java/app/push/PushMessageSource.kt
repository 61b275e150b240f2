package app.push

import config.PushConfig
import push.notification.PushTokens
import result.LoadResult

/**
 * Supplies the push config and tokens. setData takes a message's string key-value payload.
 */
interface PushMessageSource {
    fun setData(data: Map<String, String>)
    val config: PushConfig
    val notifications: LoadResult<PushTokens>
}
