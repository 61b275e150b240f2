/*
 * Returns true only when the optional picture holds a bitmap, just like CardPicPresent.
 */
package de.belnoza.ui.cards.edit

import android.graphics.Bitmap
import de.belnoza.common.monads.Optional

internal object CardPicPresentSecond : (Optional<Bitmap>) -> Boolean {
    override fun invoke(picture: Optional<Bitmap>) = picture.isPresent()
}
