/*
 * Wraps an Android string resource id as localized text.
 */
package e90

import app.asset.LocalizedText

object TextResources {
    fun fromRes(resId: Int): LocalizedText = LocalizedText.ResourceText(resId)
}
