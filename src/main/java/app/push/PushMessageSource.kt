package app.push

import io.reactivex.Flowable
import io.reactivex.Single
import push.notification.PushTokens

/**
 * Takes a push message's string key-value payload, keeps the push topic subscriptions up to date
 * and supplies the push tokens.
 */
interface PushMessageSource {
    fun setData(data: Map<String, String>)
    fun updatePushTopicSubscriptions(): Single<Boolean>
    fun getPushTokenFeed(): Flowable<PushTokens>
}
