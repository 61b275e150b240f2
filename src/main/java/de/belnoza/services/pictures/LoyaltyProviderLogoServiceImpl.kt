/*
 * Supplies provider logos from the synced data store and, when none is stored, draws a substitute
 * bitmap from the provider's name. getLogo and hasLogo both read the provider's logo resource,
 * which persistLogo writes. getLogo maps each emission to the stored bitmap or a generated one,
 * while hasLogo reports only whether stored data exists. The substitute shows the uppercased
 * initials of the name's words on a palette color chosen from the name.
 */
package de.belnoza.services.pictures

import android.graphics.Bitmap
import android.graphics.Canvas

import de.belnoza.common.data.DtoMapper
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.util.color.ColorHelper
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath

import unnamed.Flowable
import unnamed.LetterDrawable
import unnamed.ShapeTextDrawable

/**
 * Holds no state besides the store and a fixed palette, and generated logos are not cached, so
 * each fallback emission draws a new bitmap.
 */
class LoyaltyProviderLogoServiceImpl(private val syncedDataStore: SyncedDataStore) : LoyaltyProviderLogoService {

    /**
     * Background colors for generated logos of custom providers, picked by the hash of the store name.
     */
    private val customStoreLogoBackgrounds = intArrayOf(
        0xffe57373.toInt(),
        0xfff06292.toInt(),
        0xffba68c8.toInt(),
        0xff9575cd.toInt(),
        0xff7986cb.toInt(),
        0xff64b5f6.toInt(),
        0xff4fc3f7.toInt(),
        0xff4dd0e1.toInt(),
        0xff4db6ac.toInt(),
        0xff81c784.toInt(),
        0xffaed581.toInt(),
        0xffff8a65.toInt(),
        0xffd4e157.toInt(),
        0xffffd54f.toInt(),
        0xffffb74d.toInt(),
        0xffa1887f.toInt(),
        0xff90a4ae.toInt()
    )

    /**
     * Emits one bitmap for every store emission, so callers never receive a missing logo.
     */
    override fun getLogo(provider: WrappedProvider): Flowable<Bitmap> {
        return syncedDataStore.get(logoResourceForProvider(provider), DtoMapper.pngImageMapper)
                .map { (_, logo) ->
                    logo ?: generateFallbackLogo(provider)
                }
    }

    /**
     * True only for stored data; the fallback that getLogo generates is never saved, so it does
     * not count.
     */
    override fun hasLogo(provider: WrappedProvider): Flowable<Boolean> {
        return syncedDataStore.get(logoResourceForProvider(provider), DtoMapper.pngImageMapper)
                .map { syncedLogo ->
                    syncedLogo.data != null
                }
    }

    /**
     * Only custom providers may store a logo; any other provider fails with
     * IllegalArgumentException before the store is touched.
     */
    override fun persistLogo(provider: WrappedProvider, logo: Bitmap) {
        if (provider.isCustom()) {
            syncedDataStore.put(SyncedData(logoResourceForProvider(provider), logo), DtoMapper.pngImageMapper)
        } else {
            throw IllegalArgumentException("logo can only by changed for custom providers, provider was " + provider)
        }
    }

    private fun logoResourceForProvider(provider: WrappedProvider): ResourcePath {
        // Every read and write in this class goes to the resource named logo inside the provider's
        // identity collection.
        return provider.identity().asCollection().containedResource("logo")
    }

    private fun generateFallbackLogo(provider: WrappedProvider): Bitmap {
        val storeLogoSideLength = 300

        val rowBitmap = Bitmap.createBitmap(storeLogoSideLength, storeLogoSideLength, Bitmap.Config.ARGB_8888)
        val rowCanvas = Canvas(rowBitmap)

        // Initials come from splitting on spaces, dots, colons and hyphens: 'Old Town-Bakery'
        // gives OTB, doubled separators add nothing, and an empty name gives a single space.
        val abbr = generateStoreNameAbbreviation(provider.name).toUpperCase()
        val backgroundColor = generateLogoBgColor(provider.name)
        // White initials on backgrounds that ColorHelper judges dark and black otherwise, so the
        // text contrasts with the fill.
        val textColor = if (ColorHelper.isDarkColor(backgroundColor)) 0xffffffff.toInt() else 0xff000000.toInt()

        val drawable = LetterDrawable(abbr, textColor, backgroundColor, ShapeTextDrawable.Shape.RECTANGLE)
        drawable.setTextStyle(1)
        // Bounds cover the whole square, so the drawing fills the 300 by 300 bitmap.
        drawable.setBounds(0, 0, storeLogoSideLength, storeLogoSideLength)
        drawable.draw(rowCanvas)

        return rowBitmap
    }

    private fun generateLogoBgColor(s: String): Int {
        // String.hashCode depends only on the characters, so a given name always gets the same
        // palette entry.
        return customStoreLogoBackgrounds[Math.abs(s.hashCode()) % customStoreLogoBackgrounds.size]
    }

    // first letters of the words of the store name, or a blank if there are none
    private fun generateStoreNameAbbreviation(storeName: String)
            = storeName
            .split("[ .:-]".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .map { word -> if(word.isNotEmpty()) word.substring(0, 1) else "" }
            .fold("", { acc, word -> "$acc$word" })
            .let { if(it.isEmpty()) " " else it }

}
