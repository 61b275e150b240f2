/*
 * Maps a LabelType to its label resource and returns that resource's text, read through the stored
 * Context.
 */
package app.giftcards.productdetail

import android.content.Context

import labels.toLabelResource
import model.LabelType

class StringResourceResolver(private val context: Context) : (LabelType) -> String {
    override fun invoke(it: LabelType): String {
        val labelResource = it.toLabelResource()
        return context.getString(labelResource.textRes)
    }
}
