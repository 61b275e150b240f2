/*
 * Drives the app from a newly added card through the custom logo picker and back, and checks that
 * a camera photo becomes the stored logo on the card's detail screen. The one test opens the edit
 * screen through its menu item and starts the picker for a result. It then answers the picker's
 * chooser with a red PNG written to the file the chooser asked for, finishes the cropper and
 * saves. Each step calls settle and waitFor before the next step acts on app.activity.
 */
package de.belnoza.ui.cards.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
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
import org.robolectric.fakes.RoboMenuItem
import start.AppDriver

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomStoreLogoActivityTest {

    @Test
    fun aPhotoPickedAsTheCustomStoresLogoIsSavedAsTheLogoTheCardDetailShows() {
        val app = AppDriver().toCardList().addCard("Kiosk", "4012345678901").waitForView("401 234 567 890 1")
        // Granted before the picker starts, so the test can expect the picker to send a chooser
        // intent and not ask for permission.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES", Manifest.permission.READ_EXTERNAL_STORAGE)
        app.activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_edit))
        app.settle()
        app.waitFor(EditCardActivity::class.java).show("Save")

        // the logo picker, started as its older callers start it for a custom store's card
        app.activity.startActivityForResult(Intent(app.activity, CustomStoreLogoActivity::class.java), 8392)
        app.settle()
        app.waitFor(CustomStoreLogoActivity::class.java)
        assertEquals(CustomStoreLogoActivity::class.java, app.activity.javaClass)

        // the picture source chooser: the camera app writes a red photo to the file the app offers
        val chooser = app.startedElsewhere.last { it.action == Intent.ACTION_CHOOSER }
        // The chooser carries the capture intent in EXTRA_INTENT, and that intent names the output
        // file in EXTRA_OUTPUT.
        val target = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The URI path, minus its leading slash, is resolved under the cache directory, so the PNG
        // lands in the file the picker reads back; PNG is lossless, so the quality argument 0 has
        // no effect.
        java.io.File(app.app.cacheDir, target.path!!.removePrefix("/")).outputStream().use { out ->
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 0, out)
        }
        // RESULT_OK with an empty intent is enough, since the photo is already in the output file.
        shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, Intent())
        app.settle()
        val logoScreen = app.activity as CustomStoreLogoActivity
        // The cropper fills its bitmap some time after the result arrives, so the test polls for
        // it before finishing.
        app.waitUntil(what = "the photo in the cropper") { logoScreen.binding.customImage.bitmap != null }

        // done: the cropped logo goes back to the edit screen, and saving stores it for the card's store
        logoScreen.onOptionsItemSelected(RoboMenuItem(R.id.menu_button_finish))
        app.settle()
        app.waitFor(EditCardActivity::class.java).show("Save")
        app.click("Save")
        app.waitFor(CardDetailActivity::class.java).waitForView("401 234 567 890 1")

        val detail = app.activity as CardDetailActivity
        val provider = detail.card!!.provider
        // Polls until the fallback-logo lookup for the card's provider emits true, so the logo is
        // only loaded once it has been stored.
        app.waitUntil(what = "the stored logo") { detail.logoService.loadFallbackLogo(provider).blockingFirst() }
        val logo = detail.logoService.loadLogo(provider).blockingFirst()
        // Only the center pixel is sampled, and the loose bounds (red above 200, green and blue
        // below 60) tolerate scaling and cropping; on failure the message shows the pixel in hex.
        val center = logo.getPixel(logo.width / 2, logo.height / 2)
        assertTrue(Integer.toHexString(center), Color.red(center) > 200 && Color.green(center) < 60 && Color.blue(center) < 60)
    }
}
