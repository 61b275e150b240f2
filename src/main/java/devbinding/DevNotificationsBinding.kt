package devbinding

import com.google.android.material.button.MaterialButton

/** The views of the notifications developer screen (res/layout/dev_notifications.xml) that DevNotificationsActivity binds. */
class DevNotificationsBinding(
    val sendTestBtn: MaterialButton,
    val sendChannelTestBtn: MaterialButton,
    val resetPrefsBtn: MaterialButton,
    val purchasePushBtn: MaterialButton,
    val sendPushBtn: MaterialButton,
    val zeroPushBtn: MaterialButton,
)
