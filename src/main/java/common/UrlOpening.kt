package common

import android.app.Activity
import android.net.Uri
import app.ui.util.launchViewIntent
import logging.Logger

/**
 * Opens url in a viewer app; a missing url is logged and nothing is opened.
 */
fun openUrl(activity: Activity, url: String?) {
    if (url == null) {
        Logger.warn("openUrl: no url to open from ${activity.javaClass.simpleName}")
        return
    }
    launchViewIntent(activity, Uri.parse(url))
}
