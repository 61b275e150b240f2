/*
 * Returns true only when the optional card picture holds a bitmap.
 */
package de.belnoza.ui.cards.edit

import android.graphics.Bitmap
import de.belnoza.common.monads.Optional

internal object CardPicPresent : (Optional<Bitmap>) -> Boolean {
    override fun invoke(picture: Optional<Bitmap>) = picture.isPresent()
}
