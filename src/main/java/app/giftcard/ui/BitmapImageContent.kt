/*
 * Composable content lambda that, once a bitmap is available, draws it via d0.n0_2.b together with
 * the product's backgroundColor and an 8f value.
 */
package app.giftcard.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function2
import app.graphics.m2_2
import app.graphics.x1_2
import app.util.monad.Option

class BitmapImageContent(
    private val bitmapState: MutableState<Option<Bitmap>?>,
    private val productImage: GiftCardProductsViewModel.Entry.Product
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Draw unless nothing changed and the composer may skip this group.
        if (((changed and 0xb) != 0x2) || composer.skipping == false) {
            // A null state or an empty Option draws nothing; reading value during composition
            // makes this group recompose when the bitmap state changes.
            bitmapState.value?.getOrNull()?.let {
                d0.n0_2.b(
                    p1.z_2(it),
                    androidx.compose.foundation.layout.f_2.f(
                        androidx.compose.foundation.c_2.b(
                            androidx.compose.foundation.layout.g_2.c,
                            x1_2.b(productImage.backgroundColor),
                            m2_2.a,
                        ),
                        8f,
                    ),
                    null,
                    c2.f_2.a_2.d,
                    composer,
                    24632,
                    232,
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
