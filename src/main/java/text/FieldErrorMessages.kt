/*
 * Wraps a string resource id as a LocalizedText for field errors.
 */
package text

import app.asset.LocalizedText

object FieldErrorMessages {
    fun fromResource(resId: Int): LocalizedText = LocalizedText.ResourceText(resId)
}
