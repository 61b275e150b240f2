package deeplink

import android.content.Intent

/**
 * One step of a deep link's back stack: a main screen tab or an activity to start.
 */
sealed class DeepLinkAction {
    data class OpenCategory(val category: DeepLinkCategory) : DeepLinkAction()

    data class StartActivity(val intent: Intent) : DeepLinkAction()
}
