package push.notification

import push.FcmToken
import beltavik.BeltaVikToken

/**
 * Either token may be null, and both may be null together.
 */
data class PushTokens(
    val fcmToken: FcmToken?,
    val beltaVikToken: BeltaVikToken?
)
