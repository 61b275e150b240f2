package app.ui.compose2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.giftcards.productdetail.ThreeDSListener
import com.checkout.android_sdk.PaymentForm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The payment form's 3-D Secure page reports its outcome to the listener (the stand-in form refuses every
 * authentication): a refused one ends the authentication too, so the gift-card order goes on to its outcome.
 */
@RunWith(RobolectricTestRunner::class)
class ThreeDsFinishedListenerTest {

    private val form = PaymentForm(ApplicationProvider.getApplicationContext<Context>())

    @Test
    fun aRefusedAuthenticationEndsTheWebView() {
        var finished = 0
        form.m3DSecureListener = ThreeDsFinishedListener { finished++ }
        form.handle3DS("https://pay.example/3ds", "https://pay.example/success", "https://pay.example/failure")
        assertEquals(1, finished)
    }

    @Test
    fun aRefusedAuthenticationEndsTheChallengeScreen() {
        var finished = 0
        form.m3DSecureListener = ThreeDSListener { finished++ }
        form.handle3DS("https://pay.example/3ds", "https://pay.example/success", "https://pay.example/failure")
        assertEquals(1, finished)
    }
}
