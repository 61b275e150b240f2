package app.validation.checkdigit

import app.barcode2.Direction
import app.barcode2.Location
import java.io.StringReader
import java.io.StringWriter
import java.util.logging.Level
import java.util.logging.LogRecord
import com.google.gson.internal.ObjectConstructor
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter

/**
 * Helper functions for check digit algorithms, for string maps stored as JSON and for log priorities.
 */
class CheckDigitUtils : ObjectConstructor<Any> {

    /** Creates an empty list. */
    override fun construct(): Any = ArrayList<Any>()

    companion object {

        /**
         * Inserts a character at a specific position in the input string.
         * For `START` direction, inserts after that many characters from the start.
         * For `END` direction, inserts after that many characters from the end.
         */
        @JvmStatic
        fun insertAt(input: String, c: Char, location: Location): String {
            // END positions count from the end: reverse, insert, reverse back. For "abc", END 0
            // with 'X' gives "abcX". A position past the length makes substring throw.
            val normalized = when (location.direction) {
                Direction.START -> input
                Direction.END -> input.reversed()
            }

            val insertIndex = location.position
            val result = normalized.substring(0, insertIndex) + c + normalized.substring(insertIndex)

            return when (location.direction) {
                Direction.START -> result
                Direction.END -> result.reversed()
            }
        }

        /**
         * Splits the input string at a specific position defined by [location],
         * and returns a [Pair] with the rest of the string and the extracted character.
         */
        @JvmStatic
        fun splitAt(input: String, location: Location): Pair<String, Char>? {
            val normalized = when (location.direction) {
                Direction.START -> input
                Direction.END -> input.reversed()
            }

            val position = location.position
            // Returns null when no character sits at the position, which includes every empty
            // input.
            if (position >= normalized.length) return null

            val charAtPos = normalized[position]
            val restOfString = (normalized.take(position) + normalized.drop(position + 1))

            return when (location.direction) {
                Direction.START -> Pair(restOfString, charAtPos)
                // The rest is reversed back to its original order; "1234" with END 0 gives "123"
                // and '4'.
                Direction.END -> Pair(restOfString.reversed(), charAtPos)
            }
        }

        /**
         * Maps the level of a log record to a priority: 5 above INFO, 4 at INFO, 3 below.
         */
        @JvmStatic
        fun logPriority(record: LogRecord): Int {
            val level = record.level.intValue()
            return when {
                // WARNING and SEVERE map to 5; CONFIG, FINE and lower levels map to 3.
                level > Level.INFO.intValue() -> 5
                record.level.intValue() == Level.INFO.intValue() -> 4
                else -> 3
            }
        }

        /**
         * Reads a JSON object whose values are all strings into a map.
         */
        @JvmStatic
        fun parseStringMap(json: String): Map<String, String> =
            StringReader(json).use { stringReader ->
                JsonReader(stringReader).use { reader ->
                    val map = LinkedHashMap<String, String>()
                    reader.beginObject()
                    while (reader.peek() != JsonToken.END_OBJECT) {
                        val key = reader.nextName()
                        // Numbers come back as their text; objects, arrays, booleans and nulls
                        // make nextString throw. A repeated key keeps its last value.
                        val value = reader.nextString()
                        map[key] = value
                    }
                    reader.endObject()
                    // This is a read-only copy that keeps the document's key order; an empty
                    // object gives an empty map.
                    map.toMap()
                }
            }

        /**
         * Writes a map of strings as a JSON object.
         */
        @JvmStatic
        fun encodeStringMap(payload: Map<String, String>): String =
            StringWriter().use { stringWriter ->
                JsonWriter(stringWriter).use { writer ->
                    writer.beginObject()
                    // Keys are written in the map's iteration order.
                    for ((key, value) in payload) {
                        writer.name(key).value(value)
                    }
                    writer.endObject()
                    writer.close()
                }
                // The text is read after the JSON writer's block has closed it, so all output is
                // flushed.
                stringWriter.buffer.toString()
            }
    }
}
