/*
 * Unzips a pass archive held in memory into a name-to-bytes map, then builds ExtractedPassData
 * from it. Images are picked by file-name prefix and decoded with BitmapFactory. The JSON is read
 * from pass.json. Translations are taken from a locale-specific or English .lproj strings file.
 * Any parse errors surface as JSONException from extract.
 */
package de.belnoza.services.passbook.extractor

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import de.belnoza.services.passbook.model.PassTranslations

import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.ZipInputStream

import org.json.JSONException
import org.json.JSONObject

import unnamed.DiagnosticLog

class PassExtractorImpl : PassExtractor {

    @Throws(IOException::class, JSONException::class)
    override fun extract(passData: ByteArray): ExtractedPassData {
        // Every entry is read fully into memory, keyed by its path inside the archive; a repeated
        // name overwrites the earlier bytes.
        val files = mutableMapOf<String, ByteArray>()
        val fileStream = ByteArrayInputStream(passData)

        val zipStream = ZipInputStream(fileStream)
        DiagnosticLog.info("ZipStream created")

        zipStream.use {
            var zipEntry = zipStream.nextEntry
            while (zipEntry != null) {

                DiagnosticLog.verbose("got zipEntry '${zipEntry.name}'")
                // readBytes reads only up to the end of the current entry, because ZipInputStream
                // signals end-of-stream per entry.
                files[zipEntry.name] = zipStream.readBytes()

                zipStream.closeEntry()

                zipEntry = zipStream.nextEntry
            }
        }
        zipStream.close()

        val pass = contentToPassData(files)

        DiagnosticLog.info("Pass extracted: $pass")
        return pass
    }

    @Throws(JSONException::class)
    private fun contentToPassData(files: Map<String, ByteArray>): ExtractedPassData {
        val background = files.getBitmap("background")
        val logo = files.getBitmap("logo")
        val icon = files.getBitmap("icon")
        val strip = files.getBitmap("strip")
        val footer = files.getBitmap("footer")
        val thumbnail = files.getBitmap("thumbnail")
        val passJson = files.getJson()
        val translations = files.getTranslations()
        return ExtractedPassData(
            jsonObject = passJson,
            logo = logo,
            backgroundImage = background,
            icon = icon,
            footerImage = footer,
            stripImage = strip,
            thumbnail = thumbnail,
            translations = translations
        )
    }

    @Throws(JSONException::class)
    private fun Map<String, ByteArray>.getJson(): JSONObject {
        // A missing pass.json fails with NullPointerException; malformed JSON fails in the
        // JSONObject constructor with JSONException.
        val bytes = this["pass.json"] ?: throw NullPointerException("pass does not contain json")
        return JSONObject(String(bytes, Charsets.UTF_8))
    }

    private fun Map<String, ByteArray>.getBitmap(name: String): Bitmap? {
        val keys = this.keys.filter { it.startsWith(name) }.sortedBy { it }
        if (keys.isEmpty()) return null
        val fileBytes = this[keys.last()]!!
        // decodeByteArray returns null for bytes it cannot decode, so the image is then absent.
        return BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.size)
    }

    private fun Map<String, ByteArray>.getTranslations(): PassTranslations? {
        // For a German default locale this looks for de.lproj/pass.strings, then falls back to
        // en.lproj/pass.strings.
        val localeLang = Locale.getDefault().language

        val filePath = "$localeLang.lproj/pass.strings"
        val fallbackFilePath = "en.lproj/pass.strings"

        val fileBytes = this[filePath] ?: this[fallbackFilePath]

        if (fileBytes == null) {
            DiagnosticLog.verbose("Pass has no translations")
            return null
        }

        // try UTF16 first and fall back to UTF8
        // if no entry separator is found

        var content = String(fileBytes, UTF16)
        // Decoding UTF-8 bytes as UTF-16 merges byte pairs into unrelated characters, so a
        // semicolon seldom appears and one part signals the wrong encoding.
        val parts = content.split(";")
        if (parts.size <= 1) {
            content = String(fileBytes, UTF8)
        }
        return parseTranslations(content)
    }

    /** extract key = value; translations */
    private fun parseTranslations(rawTranslations: String): PassTranslations {
        // The split regex breaks on a semicolon only when an even number of quotes follows it to
        // the end, so semicolons inside quoted values stay intact.
        val translations = PassTranslations()

        // for each entry in the translations map
        rawTranslations
            .split(Regex(";(?=(?:[^\"]*\"[^\"]*\")*[^\"]*\$)"))
            .map { it.replace("\n", "").trim() }
            .filter { it.isNotBlank() }
            .forEach {
                // An entry such as "title" = "Boarding" yields key title and value Boarding;
                // anything else is logged and skipped.
                val match = ASSIGNMENT_PATTERN.matcher(it)
                if (match.matches()) {
                    translations.put(match.group(1) /* key */, match.group(2) /* value */)
                } else {
                    DiagnosticLog.warning("No match: $it")
                }
            }

        return translations
    }

    companion object {
        private val UTF16: Charset = Charset.forName("UTF-16")
        private val UTF8: Charset = Charset.forName("UTF-8")
        /**
         * The greedy leading part makes the match take the last quoted pair in the entry, so text
         * before it is ignored; quoted strings cannot contain quote characters.
         */
        private val ASSIGNMENT_PATTERN: Pattern = Pattern.compile(".*\"([^\"]*)\"\\s*=\\s*\"([^\"]*)\".*")
    }

}
