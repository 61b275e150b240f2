package de.belnoza.belnoza.library.services.wear

import android.content.Intent
import android.net.Uri
import backend.launchToMain
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WearListenerServiceImplTest {

    @Test
    fun watchOpensTheCardOnThePhone() {
        val d = AppDriver().launchToMain()
        // the watch's "open on phone" sends the card's link as the message path, without payload (OpenOnPhoneFragment);
        // the data layer hands it to the manifest's listener service on one of its threads
        val link = "https://wallet.example/cards/6f1c2a3e-0000-4000-8000-000000000001?source=watch"
        val message = object : MessageEvent {
            override fun getRequestId() = 1
            override fun getPath() = link
            override fun getData() = ByteArray(0)
            override fun getSourceNodeId() = "watch-node"
        }
        val listener = d.app.packageManager.queryIntentServices(Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED",
            Uri.parse("wear://watch-node/")).setPackage(d.app.packageName), 0).single().serviceInfo
        val service = Robolectric.buildService(Class.forName(listener.name).asSubclass(WearableListenerService::class.java)).create().get()
        Thread { service.onMessageReceived(message) }.start()

        // the phone opens the link in a new task
        d.waitUntil(what = "the link opened") { d.startedElsewhere.any { it.action == Intent.ACTION_VIEW } }
        val opened = d.startedElsewhere.single { it.action == Intent.ACTION_VIEW }
        assertEquals(Uri.parse(link), opened.data)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
