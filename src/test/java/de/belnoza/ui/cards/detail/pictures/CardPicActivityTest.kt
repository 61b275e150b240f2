package de.belnoza.ui.cards.detail.pictures

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import app.cardlist.addCard
import app.cardlist.show
import app.cardlist.toCardList
import de.belnoza.belnoza.R
import de.belnoza.ui.cards.detail.CardDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.AppDriver
import start.CameraApp
import start.PermissionDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardPicActivityTest {

    @Test
    fun aPhotoOfTheCardsFrontIsCroppedSavedAndShownFullScreen() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")
        // the person allows what the app asks for, and takes a red photo with the camera app, which writes it to the
        // file the app offers
        app.standIns += listOf(PermissionDialog(allow = true), CameraApp())

        app.show("Front").click("Front").waitFor(CardPicActivity::class.java)
        app.waitForView("@save_button")

        // the cropper shows the photo; saving stores it as the card's front and returns to the detail
        app.click("@save_button")
        app.waitFor(CardDetailActivity::class.java).waitForView("@card_pic_front_pic")

        // the front picture now opens full screen, showing the red photo (once it is loaded)
        app.waitUntil(what = "the front picture in place of its placeholder") { "Front" !in app.texts() }
        app.click("@card_pic_front_pic").waitFor(DisplayCardPicActivity::class.java)
        assertEquals(DisplayCardPicActivity::class.java, app.activity.javaClass)
        fun center(): Int {
            val image = app.activity.findViewById<View>(R.id.card_pic_front)!!.findViewById<View>(R.id.card_pic_image)!!
            if (image.width == 0 || image.height == 0) return 0
            val bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
            image.draw(Canvas(bitmap))
            return bitmap.getPixel(image.width / 2, image.height / 2)
        }
        app.waitUntil(what = "the red photo") { Color.red(center()) > 200 }
        val center = center()
        assertTrue(Integer.toHexString(center), Color.red(center) > 200 && Color.green(center) < 60 && Color.blue(center) < 60)
    }
}
