/*
 * Passes incoming remote message data and its Android context unchanged to
 * MessagingInterface.onMessageReceived.
 */
package de.belnoza.pay.data.cysafen

import android.content.Context
import androidx.annotation.Keep
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface
import messaging.MessageForwarder

@Keep
class DjmMessagingInterfaceReceiver : MessageForwarder {

    override fun forwardMessage(context: Context, remoteMessageData: MutableMap<String, String>) {
        MessagingInterface.onMessageReceived(context, remoteMessageData)
    }

}
