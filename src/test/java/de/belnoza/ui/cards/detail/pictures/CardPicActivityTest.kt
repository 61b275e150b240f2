package de.belnoza.ui.cards.detail.pictures

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardPicActivityTest {

    @Test
    fun aPhotoOfTheCardsFrontIsCroppedSavedAndShownFullScreen() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES", Manifest.permission.READ_EXTERNAL_STORAGE)

        app.show("Front").click("Front").waitFor(CardPicActivity::class.java)

        // the picture source chooser: the camera app writes a red photo to the file the app offers
        val chooser = app.startedElsewhere.last { it.action == Intent.ACTION_CHOOSER }
        val capture = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val target = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the file behind the app's FileProvider uri (cache-path pic_import)
        assertEquals("${app.app.packageName}.external_images", target.authority)
        val file = java.io.File(app.app.cacheDir, target.path!!.removePrefix("/"))
        file.outputStream().use { out ->
            Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, out)
        }
        shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, Intent())
        app.settle()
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
