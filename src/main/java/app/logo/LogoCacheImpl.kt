package app.logo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import app.sync5.SyncedDataStoreApi
import app.sync6.Codec
import app.sync6.SyncedData
import de.belnoza.common.util.ColorHelper
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.io.ByteArrayOutputStream
import java.io.IOException
import logo.ProviderLogoService

/**
 * Provider logos live in the synced data store, under the resource "logo" of the provider's
 * collection; a generated logo (the name's initials on a colour picked from the name) stands in
 * when none is stored or the feed fails.
 */
class LogoCacheImpl(
    private val syncedDataStore: SyncedDataStoreApi,
    context: Context,
) : LogoCache, ProviderLogoService {

    enum class LogoKind { REAL_LOGO, FALLBACK_LOGO }

    @JvmInline
    value class LogoHolder(val pair: Pair<Bitmap, LogoKind>) {
        val bitmap: Bitmap get() = pair.first
    }

    /**
     * Emits on every store update: the stored logo, or the generated fallback.
     */
    private fun observeLogo(feed: ResourceProvider): Flowable<LogoHolder> {
        val path = logoResourceForProvider(feed)
        return syncedDataStore.load(path, PngCodec)
            .map { LogoResolver(this, feed).apply(it) as LogoHolder }
            .onErrorReturn { FallbackLogoOnError(path, this, feed).apply(it) as LogoHolder }
    }

    override fun loadLogo(feed: ResourceProvider): Flowable<Bitmap> =
        observeLogo(feed).map { BitmapMapper().apply(it) as Bitmap }

    /**
     * True only for a stored logo; the generated fallback does not count.
     */
    override fun loadFallbackLogo(feed: ResourceProvider): Flowable<Boolean> =
        observeLogo(feed).map { LogoVisibilityFilter.apply(it) as Boolean }

    /**
     * Throws IllegalArgumentException for predefined providers instead of writing anything.
     */
    override fun saveLogo(feed: ResourceProvider, bitmap: Bitmap) {
        if (feed is ResourceProvider.CustomProvider) {
            syncedDataStore.save(SyncedData(logoResourceForProvider(feed), bitmap), PngCodec)
        } else {
            throw IllegalArgumentException("logo can only by changed for custom providers, provider was $feed")
        }
    }

    /**
     * The current logo, stored or generated.
     */
    override fun getLogo(provider: ResourceProvider): Single<Bitmap> =
        loadLogo(provider).firstOrError()

    private fun logoResourceForProvider(provider: ResourceProvider): ResourcePath =
        provider.resourcePath.toCollectionPath().resource("logo")

    /**
     * PNG bytes in the store, decoded to a bitmap.
     */
    private object PngCodec : Codec<Bitmap> {
        override fun contentType(): String = "image/png"

        @Throws(IOException::class)
        override fun decode(content: ByteArray): Bitmap =
            BitmapFactory.decodeByteArray(content, 0, content.size)
                ?: throw IOException("logo is no decodable image")

        override fun encode(value: Bitmap): ByteArray {
            val stream = ByteArrayOutputStream()
            value.compress(Bitmap.CompressFormat.PNG, 0, stream)
            return stream.toByteArray()
        }
    }

    companion object {
        /**
         * Background colors for generated logos, picked by the hash of the store name.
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
         * Draws a 300x300 ARGB_8888 square showing the store name's initials in upper case, bold.
         */
        @JvmStatic
        fun generateFallbackLogo(storeName: String): Bitmap {
            val storeLogoSideLength = 300

            val rowBitmap = Bitmap.createBitmap(storeLogoSideLength, storeLogoSideLength, Bitmap.Config.ARGB_8888)
            val rowCanvas = Canvas(rowBitmap)

            val abbr = generateStoreNameAbbreviation(storeName).uppercase()
            val backgroundColor = generateLogoBgColor(storeName)
            // Keeps the initials readable: white text on dark backgrounds, black otherwise.
            val textColor = if (ColorHelper.isDarkColor(backgroundColor)) Color.WHITE else Color.BLACK

            rowCanvas.drawColor(backgroundColor)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = textColor
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                textAlign = Paint.Align.CENTER
                textSize = storeLogoSideLength / 2f
            }
            val baseline = storeLogoSideLength / 2f - (paint.descent() + paint.ascent()) / 2
            rowCanvas.drawText(abbr, storeLogoSideLength / 2f, baseline, paint)

            return rowBitmap
        }

        /**
         * Example: a name whose hash is 35 gives 35 % 17 = 2, the third colour.
         */
        private fun generateLogoBgColor(storeName: String): Int {
            return customStoreLogoBackgrounds[Math.abs(storeName.hashCode()) % customStoreLogoBackgrounds.size]
        }

        // first letters of the words of the store name, or a blank if there are none
        private fun generateStoreNameAbbreviation(storeName: String) =
            storeName
                .split("[ .:-]".toRegex())
                .map { word -> if (word.isNotEmpty()) word.substring(0, 1) else "" }
                .fold("") { acc, word -> "$acc$word" }
                .let { if (it.isEmpty()) " " else it }

        fun logoPair(cache: LogoCacheImpl, bitmap: Bitmap, kind: LogoKind): Pair<Bitmap, LogoKind> = bitmap to kind
    }
}
