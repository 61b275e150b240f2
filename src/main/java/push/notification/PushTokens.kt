/*
 * Holds two push tokens, either of which may be null.
 */
package push.notification

import push.FcmToken
import hms.HmsToken

data class PushTokens(
    val fcmToken: FcmToken?,
    val hmsToken: HmsToken?
)
