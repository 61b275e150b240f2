/*
 * Turns zipped pass bytes into a Pass. Every zip entry is read into a name-to-bytes map, and six
 * images are decoded from it by name prefix. pass.json is parsed, and a strings file for the
 * device language, or else English, fills a LocalizationTable. Images larger than 1024px on a side
 * are decoded downsampled.
 */
package app.wallet.pass

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.localization.LocalizationTable
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.ZipException
import java.util.zip.ZipInputStream

class PassExtractor : PassParser {

  companion object {
    /**
     * Captures the two quoted texts around '='. For "title" = "Ticket", group 1 is title and group
     * 2 is Ticket.
     */
    private val TRANSLATION_PATTERN = Pattern.compile(".*\"([^\"]*)\"\\s*=\\s*\"([^\"]*)\".*")

    private fun loadImage(contentMap: Map<String, ByteArray>, key: String): Bitmap? {
      contentMap.keys.filter { it.startsWith(key) }.sortedWith(OrderComparator(0)).takeIf { it.isNotEmpty() }?.run {
        val byteArray = contentMap[first()] ?: throw IllegalStateException("contentMap has changed")

        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888

        val opts = BitmapFactory.Options()
        // This pass only reads the dimensions; the real decode below uses options.
        opts.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, opts)

        val (width, height) = opts.outWidth to opts.outHeight
        Logger.d("loading image from byteArray: size is ${width}x${height}px")

        // double the sampling until both sides fit into 1024px
        var inSampleSize = 1
        // For 3000x2000 the loop goes 1, 2, 4 and stops at 750x500. Non-positive sizes keep 1.
        while(true) {
          if((width / inSampleSize.toFloat() > 1024) || height / inSampleSize.toFloat() > 1024)
            inSampleSize *= 2
          else break
        }
        Logger.d("loading image from byteArray: sampling is $inSampleSize")
        options.inSampleSize = inSampleSize

        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
      }

      return null
    }

  }

  @Throws(ZipException::class, NullPointerException::class, IOException::class, JSONException::class)
  override fun parse(passData: ByteArray): Pass {
    // An entry that repeats a name overwrites the earlier bytes.
    val contentMap = LinkedHashMap<String, ByteArray>()

    ZipInputStream(ByteArrayInputStream(passData)).use { with(it) {
        Logger.v("ZipStream created")
        var entry = nextEntry
        while (entry != null) {
          Logger.d("got zipEntry '${entry.name}'")
          contentMap[entry.name] = readBytes()
          closeEntry()
          entry = nextEntry
      }
    } }

    val background = loadImage(contentMap, "background")
    val logo = loadImage(contentMap, "logo")
    val icon = loadImage(contentMap, "icon")
    val strip = loadImage(contentMap, "strip")
    val footer = loadImage(contentMap, "footer")
    val thumbnail = loadImage(contentMap, "thumbnail")
    // A missing pass.json raises NullPointerException, and invalid JSON raises JSONException; both
    // are declared above.
    val json = JSONObject(contentMap["pass.json"]?.let { String(it, Charsets.UTF_8) } ?: throw NullPointerException("pass does not contain json"))

    // The device-language file wins over en.lproj. With neither present, translations is null.
    val translations = (contentMap["${Locale.getDefault().language}.lproj/pass.strings"] ?: contentMap["en.lproj/pass.strings"])?.let { rawStringsFileData ->
      // decode as UTF-16 first and fall back to UTF-8 when that yields no ";" separated entries
      val test = String(rawStringsFileData, StandardCharsets.UTF_16)
      val string = if(test.split(";").size > 1) { test } else { String(rawStringsFileData, StandardCharsets.UTF_8) }

      LocalizationTable().apply {
        // Each ';' outside quotes splits; newlines are removed and blank pieces dropped.
        string.split(Regex(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)")).map { it.replace("\n", "").trim() }.filter { !it.isBlank() }.forEach { pair ->
          val matcher = TRANSLATION_PATTERN.matcher(pair)
          // Pieces that do not match are logged and skipped. A repeated placeholder keeps the last
          // value.
          if (matcher.matches()) {
            val placeholder = matcher.group(1)!!
            val value = matcher.group(2)!!
            strings[placeholder] = value
          } else {
            Logger.w("No match: $pair")
          }
        }
      }
    } ?: run {
      Logger.d("Pass has no translations")
      null
    }
    return Pass(json, logo, background, icon, footer, strip, thumbnail, translations).apply {
      Logger.v("Pass extracted: ${this}")
    }
  }
}
