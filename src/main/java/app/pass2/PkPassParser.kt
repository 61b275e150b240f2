/*
 * Unpacks an in-memory pkpass zip into a Pass. Every entry is first read into a map keyed by its
 * path, and all later lookups use only that map: six images by file-name prefix, pass.json, and a
 * strings file for the device language with English as fallback. Images are downsampled by powers
 * of two so neither side exceeds 1024 px, and the strings file is split into quoted key/value
 * pairs.
 */
package app.pass2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.analytics.events2.PassTranslations
import app.asset.readBytes
import logging.Logger
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

class PkPassParser : PassParser {

    /**
     * ZipException comes from malformed zip data; NullPointerException is thrown here when
     * pass.json is missing.
     */
    @Throws(ZipException::class, NullPointerException::class)
    override fun parse(passData: ByteArray): Pass {
        val contentMap = mutableMapOf<String, ByteArray>()

        // create a ZipInputStream from passData
        val byteStream = ByteArrayInputStream(passData)
        val zipStream = ZipInputStream(byteStream)
        Logger.info("ZipStream created")

        // load all zip entries into contentMap
        zipStream.use {
            var zipEntry = zipStream.nextEntry
            while (zipEntry != null) {
                Logger.debug("got zipEntry '${zipEntry.name}'")
                val data = zipStream.readBytes()
                // A repeated entry name keeps the later entry's bytes.
                contentMap[zipEntry.name] = data
                zipStream.closeEntry()
                zipEntry = zipStream.nextEntry
            }
        }

        // load all image assets
        val background = findImage("background", contentMap)
        val logo = findImage("logo", contentMap)
        val icon = findImage("icon", contentMap)
        val strip = findImage("strip", contentMap)
        val footer = findImage("footer", contentMap)
        val thumbnail = findImage("thumbnail", contentMap)

        // pass.json holds all data required
        val jsonData = contentMap["pass.json"] ?: throw NullPointerException("pass does not contain json")
        val jsonStr = String(jsonData, Charsets.UTF_8)
        // The JSONObject constructor throws JSONException on malformed text.
        val json = JSONObject(jsonStr)

        // load translations from file
        var langFileData = contentMap[Locale.getDefault().language + ".lproj/pass.strings"]

        // loading en as fall back
        if(langFileData == null){
            // For example, with device language de, de.lproj/pass.strings is tried first and
            // en.lproj/pass.strings only if that is absent.
            langFileData = contentMap["en.lproj/pass.strings"]
        }

        val translations =
            if(langFileData == null) {
                Logger.debug("Pass has no translations")
                null
            } else {
                // see if its UTF-16 or UTF-8
                var passStrings = String(langFileData, StandardCharsets.UTF_16)
                // A semicolon code unit in UTF-16 needs a zero byte beside 0x3B, which UTF-8 text
                // without NUL characters lacks, so UTF-8 files fail this test and are decoded
                // again.
                if(passStrings.split(";").size <= 1) {
                    passStrings = String(langFileData, StandardCharsets.UTF_8)
                }

                // parse passStrings
                val translations = PassTranslations()
                // Splits only on semicolons followed by an even number of quotes, that is, outside
                // quoted text: "a" = "x;y"; "b" = "z"; gives "a" = "x;y" and "b" = "z"; newlines
                // are then removed and blank pieces dropped.
                passStrings
                    .split(Regex(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)"))
                    .map { it.replace("\n","").trim() }
                    .filter { !it.isBlank() }
                    .forEach {
                        val m = keyValuePattern.matcher(it)
                        if(m.matches()){
                            // Both groups are required in the pattern, so after a match neither
                            // can be null.
                            val key = m.group(1)!!
                            val value = m.group(2)!!
                            translations.strings[key] = value
                        } else {
                            // A segment that does not match is logged and skipped; parsing
                            // continues.
                            Logger.warn("No match: $it")
                        }
                    }
                translations
            }

        // create the pass instance
        val pass = Pass(
            json = json,
            translations = translations,
            background = background,
            logo = logo,
            icon = icon,
            strip = strip,
            footer = footer,
            thumbnail = thumbnail
        )

        Logger.info("Pass extracted: $pass")
        return pass
    }

    companion object{
        /**
         * The greedy leading .* makes the last quoted pair in a segment win, and surrounding text
         * is ignored; quoted text cannot contain a double quote.
         */
        private val keyValuePattern = Pattern.compile(".*\"([^\"]*)\"\\s*=\\s*\"([^\"]*)\".*")

        /**
         * Decodes the entry whose name sorts first under NameComparator among keys starting with
         * baseName, or returns null if none start with it.
         */
        fun findImage(baseName: String, contentMap: MutableMap<String, ByteArray>) : Bitmap?{
            val candidates = mutableListOf<String>()

            for(key in contentMap.keys){
                if(key.startsWith(baseName)){
                    candidates.add(key)
                }
            }

            // sorting candidates
            val sortedCandidates = candidates
                .sortedWith(NameComparator<String>())

            if(sortedCandidates.isNotEmpty()) {
                val byteArray = contentMap[sortedCandidates.first()] ?: throw IllegalStateException("contentMap has changed")

                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

                // get out needed size
                // (we have set inJustDecodeBounds to true in our options before)
                val resolutionOptions = BitmapFactory.Options()
                resolutionOptions.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, resolutionOptions)
                val width = resolutionOptions.outWidth
                val height = resolutionOptions.outHeight

                // the max allowed ist 1024
                Logger.debug("loading image from byteArray: size is ${width}x${height}px")
                var sampling = 1
                // For a 3000x2000 image, sampling goes 1, 2, 4, stopping at 750x500, so the
                // decoded bitmap is about that size.
                while(width / sampling.toFloat() > 1024
                    || height / sampling.toFloat() > 1024){
                    sampling *= 2
                }
                Logger.debug("loading image from byteArray: sampling is $sampling")
                options.inSampleSize = sampling

                // decodeByteArray returns null for bytes it cannot decode, so a matching entry can
                // still yield null.
                val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
                return bitmap
            } else {
                return null
            }
        }
    }
}
