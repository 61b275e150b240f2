/*
 * Splits GS1 element strings into application-identifier elements, one element per call to
 * parseElement. parseElement reads the first two to four characters of the text, picks the
 * identifier and its title, and hands the text to one of six set*Element helpers that know how
 * long the value is or where it ends. The helpers report back through kotlin.jvm.internal.Ref
 * holders instead of return values: elementToReturn receives the new ParsedElement and
 * restToReturn the unread text, while restLength carries the input's length. parseElement then
 * strips leading separators with skipEmpty and returns the element with the remaining text, which
 * can be passed in again to read the next element. The companion also holds three slicing helpers
 * over N_2 values and a View extension that stores a FullyDrawnReporterOwner as a keyed tag, and
 * the class gives empty bodies to the O_2 members it overrides.
 */
package barcode.rx

import android.view.View
import androidx.activity.FullyDrawnReporterOwner
import b1.N_2
import com.airbnb.epoxy.O_2
import kotlin.jvm.internal.Ref
import V0.H_2
import V0.b_2

class Gs1Parser() : O_2 {

    /**
     * The Int argument is accepted and dropped; this constructor delegates to the no-argument one,
     * so the result is the same as Gs1Parser().
     */
    constructor(value: Int) : this()

    /**
     * Override of an O_2 member with an empty body: the name argument is ignored and the call has
     * no effect.
     */
    override fun a(name: String) {}

    /**
     * Also an empty override; calling stop() changes nothing, since the class holds no state to
     * reset.
     */
    override fun stop() {}

    /**
     * Functions here keep nothing between calls. Everything a call reads or writes comes through
     * its parameters, including the Ref holders that the set*Element helpers fill, so
     * parseElement's result depends only on its two arguments.
     */
    companion object {

        /**
         * Returns the part of tf.a between the positions that H_2.e and H_2.d compute from tf.b,
         * passed to subSequence as start and end. The same two calls mark the boundaries that
         * textBeforeSelection and textAfterSelection work outward from.
         */
        @JvmStatic
        fun selectedText(tf: N_2): b_2 {
            return tf.a.subSequence(
                H_2.e(tf.b),
                H_2.d(tf.b)
            )
        }
        /**
         * Takes up to maxChars characters of tf.a that lead up to position H_2.e(tf.b), which is
         * also where selectedText starts.
         */
        @JvmStatic
        fun textBeforeSelection(tf: N_2, maxChars: Int): b_2 {
            // The start candidate can fall below zero when fewer than maxChars characters precede
            // the boundary. Example: boundary 10 and maxChars 4 give 6, kept; boundary 10 and
            // maxChars 15 give -5, which the check below raises to 0.
            var beforeCursorMaxStart = H_2.e(tf.b) - maxChars

            // Use 0 if it goes too far
            if (beforeCursorMaxStart < 0) beforeCursorMaxStart = 0
            // Slices from the clamped start up to the boundary itself, so at most maxChars
            // characters come back, fewer near the beginning; maxChars 0 gives a start equal to
            // the boundary and so an empty range.
            return tf.a.subSequence(
                beforeCursorMaxStart,
                H_2.e(tf.b)
            )
        }
        /**
         * Mirror of textBeforeSelection: takes up to maxChars characters of tf.a starting at
         * H_2.d(tf.b), the position where selectedText ends.
         */
        @JvmStatic
        fun textAfterSelection(tf: N_2, maxChars: Int): b_2 {
            // The end candidate is the boundary plus maxChars, capped below at the length of
            // tf.a.a. Example: boundary 8, maxChars 5 and length 20 give 13, kept; with length 10,
            // 13 exceeds 9, so the end becomes 10.
            var afterCursorMaxEnd = H_2.d(tf.b) + maxChars

            // Use text length if we go too far
            if (afterCursorMaxEnd > tf.a.a.length - 1) afterCursorMaxEnd =
                tf.a.a.length
            // The range runs from the boundary to the capped end, so the end never goes past the
            // length of tf.a.a and the result holds at most maxChars characters.
            return tf.a.subSequence(H_2.d(tf.b), afterCursorMaxEnd)
        }

        // Reads one GS1 element from the start of rest and returns it with the text that follows it
        @JvmStatic
        fun parseElement(separator: Ref.ObjectRef<String>, rest: String): Pair<ParsedElement, String> {
            // Shadows the parameter with a local var. It keeps the whole input through the
            // dispatch below and is reassigned only at the end, once restToReturn holds the unread
            // text.
            var rest = rest
            // The first character picks the AI family in the outer when.
            val first1 = rest.take(1)
            // The second character picks the AI within the family. Because of take(2).last(), a
            // one-character input gives first2 equal to first1, and an empty input makes last()
            // throw NoSuchElementException, so at least one character must be passed.
            val first2 = rest.take(2).last().toString()
            // Starts empty. Each set*Element helper overwrites it with the text after the element
            // it read, and parseElement reads it back after the when.
            val restToReturn = Ref.ObjectRef<String>().apply { element = "" }
            // The length is captured once from the unchanged input and given to every helper as
            // the exclusive end for slicing the remainder. For a 20-character input, each
            // remainder slice ends at index 20.
            val restLength = Ref.IntRef()
            restLength.element = rest.length

            // Stays null until a helper assigns it. Every branch of the when below either calls a
            // helper, which assigns it before any slicing, or throws RuntimeException.
            val elementToReturn = Ref.ObjectRef<ParsedElement>()

            // Dispatch walks the AI character by character. The first two characters pick
            // two-digit AIs directly, while families with three- or four-digit AIs also look at
            // indexes 2 and 3. Any prefix with no branch, such as a leading "5" or "6" or the pair
            // "14", throws RuntimeException with no message. A branch that slices index 2 or 3
            // past the end of a short input throws an index exception before any element is made.
            when (first1) {
                "0" -> when (first2) {
                    "0" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "00",
                        "SSCC",
                        18
                    )
                    "1" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "01",
                        "GTIN",
                        14
                    )
                    "2" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "02",
                        "CONTENT",
                        14
                    )
                    else -> throw RuntimeException()
                }
                "1" -> when (first2) {
                    "0" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "10",
                        "BATCH/LOT"
                    )
                    "1" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "11",
                        "PROD DATE",
                        6
                    )
                    "2" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "12",
                        "DUE DATE",
                        6
                    )
                    "3" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "13",
                        "PACK DATE",
                        6
                    )
                    "5" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "15",
                        "BEST BEFORE or BEST BY",
                        6
                    )
                    "6" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "16",
                        "SELL BY",
                        6
                    )
                    "7" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "17",
                        "USE BY OR EXPIRY",
                        6
                    )
                    else -> throw RuntimeException()
                }
                "2" -> when (first2) {
                    "0" -> setFixedLengthElement(
                        elementToReturn,
                        rest,
                        restToReturn,
                        restLength,
                        "20",
                        "VARIANT",
                        2
                    )
                    "1" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "21",
                        "SERIAL"
                    )
                    "4" -> when (rest.slice(IntRange(2, 2))) {
                        "0" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "240",
                            "ADDITIONAL ID"
                        )
                        "1" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "241",
                            "CUST. PART NO."
                        )
                        "2" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "242",
                            "MTO VARIANT"
                        )
                        "3" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "243",
                            "PCN"
                        )
                        else -> throw RuntimeException()
                    }
                    "5" -> when (rest.slice(IntRange(2, 2))) {
                        "0" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "250",
                            "SECONDARY SERIAL"
                        )
                        "1" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "251",
                            "REF. TO SOURCE"
                        )
                        "3" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "253",
                            "GDTI"
                        )
                        "4" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "254",
                            "GLN EXTENSION COMPONENT"
                        )
                        "5" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "255",
                            "GCN"
                        )
                        else -> throw RuntimeException()
                    }
                    else -> throw RuntimeException()
                }
                "3" -> when (first2) {
                    "0" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "30",
                        "VAR. COUNT"
                    )
                    "1" -> {
                        // In the 31x family the third character picks the measure and the fourth
                        // is not matched at all; it is passed on as number and appended to the AI.
                        // Example: rest "3103001250" gives extNumber "0" and number "3", so
                        // setMeasureElement builds AI "3103" with data "001250" and unit "KGM".
                        val extNumber = rest.slice(2..2)
                        // number can be any single character here; no branch checks it, and the
                        // measure helper steps over it by starting the value one index after the
                        // three-digit AI.
                        val number = rest.slice(3..3)
                        // Only third characters 0 to 6 exist in this family; 7, 8 or 9 throws
                        // RuntimeException.
                        when (extNumber) {
                            "0" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "310",
                                number,
                                "NET WEIGHT (kg)",
                                "KGM"
                            )
                            "1" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "311",
                                number,
                                "LENGTH (m)",
                                "MTR"
                            )
                            "2" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "312",
                                number,
                                "WIDTH (m)",
                                "MTR"
                            )
                            "3" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "313",
                                number,
                                "HEIGHT (m)",
                                "MTR"
                            )
                            "4" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "314",
                                number,
                                "AREA (m2)",
                                "MTK"
                            )
                            "5" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "315",
                                number,
                                "NET VOLUME (l)",
                                "LTR"
                            )
                            "6" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "316",
                                number,
                                "NET VOLUME (m3)",
                                "MTQ"
                            )
                            else -> throw RuntimeException()
                        }
                    }
                    "2" -> {
                        // The 32x family maps every third digit from 0 to 9, each to its own title
                        // and unit code. Example: rest "3222000075" gives extNumber "2", number
                        // "2", AI "3222", data "000075" and unit "FOT".
                        val extNumber = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (extNumber) {
                            "0" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "320",
                                number,
                                "NET WEIGHT (lb)",
                                "LBR"
                            )
                            "1" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "321",
                                number,
                                "LENGTH (i)",
                                "INH"
                            )
                            "2" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "322",
                                number,
                                "LENGTH (f)",
                                "FOT"
                            )
                            "3" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "323",
                                number,
                                "LENGTH (y)",
                                "YRD"
                            )
                            "4" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "324",
                                number,
                                "WIDTH (i)",
                                "INH"
                            )
                            "5" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "325",
                                number,
                                "WIDTH (f)",
                                "FOT"
                            )
                            "6" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "326",
                                number,
                                "WIDTH (y)",
                                "YRD"
                            )
                            "7" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "327",
                                number,
                                "HEIGHT (i)",
                                "INH"
                            )
                            "8" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "328",
                                number,
                                "HEIGHT (f)",
                                "FOT"
                            )
                            "9" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "329",
                                number,
                                "HEIGHT (y)",
                                "YRD"
                            )
                            else -> throw RuntimeException()
                        }
                    }
                    "3" -> {
                        // The 33x family covers third characters 0 to 7; 8 and 9 throw. Case "7"
                        // passes the unit "28", a digit string instead of a letter code, and the
                        // helper stores it as given. Example: rest "3301012345" gives AI "3301",
                        // data "012345" and unit "KGM".
                        val extNumber = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (extNumber) {
                            "0" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "330",
                                number,
                                "GROSS WEIGHT (kg)",
                                "KGM"
                            )
                            "1" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "331",
                                number,
                                "LENGTH (m), log",
                                "MTR"
                            )
                            "2" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "332",
                                number,
                                "WIDTH (m), log",
                                "MTR"
                            )
                            "3" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "333",
                                number,
                                "HEIGHT (m), log",
                                "MTR"
                            )
                            "4" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "334",
                                number,
                                "AREA (m2), log",
                                "MTK"
                            )
                            "5" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "335",
                                number,
                                "VOLUME (l), log",
                                "LTR"
                            )
                            "6" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "336",
                                number,
                                "VOLUME (m3), log",
                                "MTQ"
                            )
                            "7" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "337",
                                number,
                                "KG PER m\u00c2\u00b2",
                                "28"
                            )
                            else -> throw RuntimeException()
                        }
                    }
                    "4" -> {
                        // The 34x family uses the same ten third digits and the same unit codes as
                        // 32x, with different titles. Example: rest "3402004500" gives AI "3402",
                        // data "004500" and unit "LBR".
                        val extNumber = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (extNumber) {
                            "0" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "340",
                                number,
                                "GROSS WEIGHT (lb)",
                                "LBR"
                            )
                            "1" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "341",
                                number,
                                "LENGTH (i), log",
                                "INH"
                            )
                            "2" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "342",
                                number,
                                "LENGTH (f), log",
                                "FOT"
                            )
                            "3" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "343",
                                number,
                                "LENGTH (y), log",
                                "YRD"
                            )
                            "4" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "344",
                                number,
                                "WIDTH (i), log",
                                "INH"
                            )
                            "5" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "345",
                                number,
                                "WIDTH (f), log",
                                "FOT"
                            )
                            "6" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "346",
                                number,
                                "WIDTH (y), log",
                                "YRD"
                            )
                            "7" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "347",
                                number,
                                "HEIGHT (i), log",
                                "INH"
                            )
                            "8" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "348",
                                number,
                                "HEIGHT (f), log",
                                "FOT"
                            )
                            "9" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "349",
                                number,
                                "HEIGHT (y), log",
                                "YRD"
                            )
                            else -> throw RuntimeException()
                        }
                    }
                    "5" -> {
                        // The 35x family runs third characters 0 to 7, and any fourth character is
                        // accepted since only the third is matched. Example: rest "3561000200"
                        // gives extNumber "6", number "1", AI "3561", data "000200" and unit
                        // "APZ".
                        val extNumber = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (extNumber) {
                            "0" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "350",
                                number,
                                "AREA (i2)",
                                "INK"
                            )
                            "1" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "351",
                                number,
                                "AREA (f2)",
                                "FTK"
                            )
                            "2" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "352",
                                number,
                                "AREA (y2)",
                                "YDK"
                            )
                            "3" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "353",
                                number,
                                "AREA (i2), log",
                                "INK"
                            )
                            "4" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "354",
                                number,
                                "AREA (f2), log",
                                "FTK"
                            )
                            "5" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "355",
                                number,
                                "AREA (y2), log",
                                "YDK"
                            )
                            "6" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "356",
                                number,
                                "NET WEIGHT (t)",
                                "APZ"
                            )
                            "7" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "357",
                                number,
                                "NET VOLUME (oz)",
                                "ONZ"
                            )
                            else -> throw RuntimeException()
                        }
                    }
                    "6" -> {
                        // All ten third digits are mapped in the 36x family, and unit codes repeat
                        // between plain and log variants, e.g. 360 and 362 both pass "QT".
                        // Example: rest "3610000015" gives AI "3610", data "000015" and unit
                        // "GLL".
                        val extNumber = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (extNumber) {
                            "0" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "360",
                                number,
                                "NET VOLUME (q)",
                                "QT"
                            )
                            "1" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "361",
                                number,
                                "NET VOLUME (g)",
                                "GLL"
                            )
                            "2" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "362",
                                number,
                                "VOLUME (q), log",
                                "QT"
                            )
                            "3" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "363",
                                number,
                                "VOLUME (g), log",
                                "GLL"
                            )
                            "4" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "364",
                                number,
                                "VOLUME (i3)",
                                "INQ"
                            )
                            "5" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "365",
                                number,
                                "VOLUME (f3)",
                                "FTQ"
                            )
                            "6" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "366",
                                number,
                                "VOLUME (y3)",
                                "YDQ"
                            )
                            "7" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "367",
                                number,
                                "VOLUME (i3), log",
                                "INQ"
                            )
                            "8" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "368",
                                number,
                                "VOLUME (f3), log",
                                "FTQ"
                            )
                            "9" -> setMeasureElement(
                                elementToReturn,
                                rest,
                                restToReturn,
                                restLength,
                                "369",
                                number,
                                "VOLUME (y3), log",
                                "YDQ"
                            )
                            else -> throw RuntimeException()
                        }
                    }

                    "7" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "37",
                        "COUNT"
                    )
                    "9" -> {
                        // In the 39x family, third digits 0 and 2 go to setAmountElement, which
                        // keeps the whole value and an empty unit. Digits 1 and 3 go to
                        // setNumericElement, which splits off a three-character unit prefix.
                        // Example: "39021500" reads as AI "3902" with data "1500"; "39121234500"
                        // reads as AI "3912", unit "123" and data "4500". Both end at the
                        // separator instead of a fixed width.
                        val extNumber = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (extNumber) {
                            "0" -> setAmountElement(
                                elementToReturn,
                                rest,
                                separator,
                                restLength,
                                restToReturn,
                                "390",
                                number,
                                "AMOUNT"
                            )
                            "1" -> setNumericElement(
                                elementToReturn,
                                rest,
                                separator,
                                restLength,
                                restToReturn,
                                "391",
                                number,
                                "AMOUNT"
                            )
                            "2" -> setAmountElement(
                                elementToReturn,
                                rest,
                                separator,
                                restLength,
                                restToReturn,
                                "392",
                                number,
                                "PRICE"
                            )
                            "3" -> setNumericElement(
                                elementToReturn,
                                rest,
                                separator,
                                restLength,
                                restToReturn,
                                "393",
                                number,
                                "PRICE"
                            )
                            else -> throw RuntimeException()
                        }
                    }
                    else -> throw RuntimeException()
                }
                "4" -> when (first2) {
                    "0" -> when (rest.slice(IntRange(2, 2))) {
                        "0" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "400",
                            "ORDER NUMBER"
                        )
                        "1" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "401",
                            "GINC"
                        )
                        "2" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "402",
                            "GSIN"
                        )
                        "3" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "403",
                            "ROUTE"
                        )
                        else -> throw RuntimeException()
                    }
                    "1" -> when (rest.slice(IntRange(2, 2))) {
                        "0" -> setFixedLengthElement(
                            elementToReturn,
                            rest,
                            restToReturn,
                            restLength,
                            "410",
                            "SHIP TO LOC",
                            13
                        )
                        "1" -> setFixedLengthElement(
                            elementToReturn,
                            rest,
                            restToReturn,
                            restLength,
                            "411",
                            "BILL TO",
                            13
                        )
                        "2" -> setFixedLengthElement(
                            elementToReturn,
                            rest,
                            restToReturn,
                            restLength,
                            "412",
                            "PURCHASE FROM",
                            13
                        )
                        "3" -> setFixedLengthElement(
                            elementToReturn,
                            rest,
                            restToReturn,
                            restLength,
                            "413",
                            "SHIP FOR LOC",
                            13
                        )
                        else -> throw RuntimeException()
                    }
                    "2" -> when (rest.slice(IntRange(2, 2))) {
                        "0" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "420",
                            "SHIP TO POST"
                        )
                        "1" -> setSpecialElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "421",
                            "SHIP TO POST"
                        )
                        "2" -> setFixedLengthElement(
                            elementToReturn,
                            rest,
                            restToReturn,
                            restLength,
                            "422",
                            "ORIGIN",
                            3
                        )
                        "3" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "423",
                            "COUNTRY - INITIAL PROCESS."
                        )
                        "4" -> setFixedLengthElement(
                            elementToReturn,
                            rest,
                            restToReturn,
                            restLength,
                            "424",
                            "COUNTRY - PROCESS.",
                            3
                        )
                        "5" -> setFixedLengthElement(
                            elementToReturn,
                            rest,
                            restToReturn,
                            restLength,
                            "425",
                            "COUNTRY - DISASSEMBLY",
                            3
                        )
                        "6" -> setFixedLengthElement(
                            elementToReturn,
                            rest,
                            restToReturn,
                            restLength,
                            "426",
                            "COUNTRY \u00e2\u20ac\u201c FULL PROCESS",
                            3
                        )
                        "7" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "427",
                            "ORIGIN SUBDIVISION"
                        )
                        else -> throw RuntimeException()
                    }
                    else -> throw RuntimeException()
                }
                "7" -> when (first2) {
                    "0" -> {
                        // For AIs starting "70", a third character "0" leads to the 700x list,
                        // matched on the fourth character for 1 to 4 only. A third character "3"
                        // puts the unchecked fourth character straight into the AI and the title.
                        // Example: rest "7031123XYZ" with no separator gives AI "7031", title
                        // "PROCESSOR # 1", unit "123" and data "XYZ". Any other third character
                        // throws RuntimeException.
                        val ext = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (ext) {
                            "0" -> when (number) {
                                "1" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "7001",
                                    "NSN"
                                )
                                "2" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "7002",
                                    "MEAT CUT"
                                )
                                "3" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "7003",
                                    "EXPIRY TIME"
                                )
                                "4" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "7004",
                                    "ACTIVE POTENCY"
                                )
                                else -> throw RuntimeException()
                            }
                            "3" -> setSpecialElement(
                                elementToReturn,
                                rest,
                                separator,
                                restLength,
                                restToReturn,
                                "703$number", "PROCESSOR # $number"
                            )
                            else -> throw RuntimeException()
                        }
                    }
                    "1" -> when (rest.slice(IntRange(2, 2))) {
                        "0" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "710",
                            "NHRN PZN"
                        )
                        "1" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "711",
                            "NHRN CIP"
                        )
                        "2" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "712",
                            "NHRN CN"
                        )
                        "3" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "713",
                            "NHRN DRN"
                        )
                        else -> throw RuntimeException()
                    }
                    else -> throw RuntimeException()
                }
                "8" -> when (first2) {
                    "0" -> {
                        // AIs starting "80" need all four characters: the third picks the 800x,
                        // 801x or 802x list and the fourth the AI within it, and gaps such as 8009
                        // or 8012 throw RuntimeException. All are read as variable length. Example
                        // with separator "#": rest "8003ABC#10X" gives AI "8003", data "ABC" and
                        // remainder "10X".
                        val ext = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (ext) {
                            "0" -> when (number) {
                                "1" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8001",
                                    "DIMENSIONS"
                                )
                                "2" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8002",
                                    "CMT No"
                                )
                                "3" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8003",
                                    "GRAI"
                                )
                                "4" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8004",
                                    "GIAI"
                                )
                                "5" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8005",
                                    "PRICE PER UNIT"
                                )
                                "6" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8006",
                                    "GCTIN"
                                )
                                "7" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8007",
                                    "IBAN"
                                )
                                "8" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8008",
                                    "PROD TIME"
                                )
                                else -> throw RuntimeException()
                            }
                            "1" -> when (number) {
                                "0" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8010",
                                    "CPID"
                                )
                                "1" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8011",
                                    "CPID SERIAL"
                                )
                                "7" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8017",
                                    "GSRN - PROVIDER"
                                )
                                "8" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8018",
                                    "GSRN - RECIPIENT"
                                )
                                "9" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8019",
                                    "SRIN"
                                )
                                else -> throw RuntimeException()
                            }
                            "2" -> when (number) {
                                "0" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8020",
                                    "REF No"
                                )
                                else -> throw RuntimeException()
                            }
                            else -> throw RuntimeException()
                        }
                    }
                    "1" -> {
                        // The 81xx branch accepts only 8100, 8101, 8102 and 8110, all titled "-"
                        // and read as variable length; any other third or fourth character throws
                        // RuntimeException.
                        val ext = rest.slice(2..2)
                        val number = rest.slice(3..3)
                        when (ext) {
                            "0" -> when (number) {
                                "0" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8100",
                                    "-"
                                )
                                "1" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8101",
                                    "-"
                                )
                                "2" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8102",
                                    "-"
                                )
                                else -> throw RuntimeException()
                            }
                            "1" -> when (number) {
                                "0" -> setVariableElement(
                                    elementToReturn,
                                    rest,
                                    separator,
                                    restLength,
                                    restToReturn,
                                    "8110",
                                    "-"
                                )
                                else -> throw RuntimeException()
                            }
                            else -> throw RuntimeException()
                        }
                    }
                    "2" -> when (rest.slice(2..2)) {
                        "0" -> setVariableElement(
                            elementToReturn,
                            rest,
                            separator,
                            restLength,
                            restToReturn,
                            "8200",
                            "PRODUCT URL"
                        )
                        else -> throw RuntimeException()
                    }
                    else -> throw RuntimeException()
                }
                "9" -> when (first2) {
                    "0" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "90",
                        "INTERNAL"
                    )
                    "1" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "91",
                        "INTERNAL"
                    )
                    "2" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "92",
                        "INTERNAL"
                    )
                    "3" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "93",
                        "INTERNAL"
                    )
                    "4" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "94",
                        "INTERNAL"
                    )
                    "5" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "95",
                        "INTERNAL"
                    )
                    "6" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "96",
                        "INTERNAL"
                    )
                    "7" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "97",
                        "INTERNAL"
                    )
                    "8" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "98",
                        "INTERNAL"
                    )
                    "9" -> setVariableElement(
                        elementToReturn,
                        rest,
                        separator,
                        restLength,
                        restToReturn,
                        "99",
                        "INTERNAL"
                    )
                    else -> throw RuntimeException()
                }
                else -> throw RuntimeException()
            }

            // Every non-throwing branch above has assigned the holder, so this read yields the
            // element. A null here would surface as UninitializedPropertyAccessException rather
            // than as a NullPointerException.
            val element = elementToReturn.element
                ?: throw UninitializedPropertyAccessException("lateinit property elementToReturn has not been initialized")
            // Switches rest to the unread text the helper left in restToReturn; the original input
            // is not used after this.
            rest = restToReturn.element
            // Strips separators that follow the element so the returned text starts at the next
            // AI. Fixed-width and measure helpers leave a following separator in place, while the
            // separator-ended helpers have already dropped one. Example with separator "#": after
            // AI "01", the text "#10AB" becomes "10AB".
            rest = skipEmpty(separator, rest)
            // Returns the pair (element, remaining text). The remaining text is empty once the
            // input is used up, as after a separator-ended element with no separator left.
            return Pair(element, rest)
        }

        /**
         * Drops every leading copy of the separator from rest and returns what follows; text that
         * does not start with it comes back unchanged. Example with separator "#": "##2112"
         * becomes "2112", and "2112" stays "2112".
         */
        @JvmStatic
        fun skipEmpty(separator: Ref.ObjectRef<String>, rest: String): String {
            // Strings are immutable, so shortening this local copy leaves the caller's text as it
            // was.
            var rest = rest
            // Empty input returns at once, since slice(0..0) below would throw an index exception
            // on an empty string.
            if (rest.length == 0)
                return rest

            // first always holds exactly one character, so only a one-character separator can
            // match it; a longer separator leaves rest untouched.
            var first = rest.slice(0..0)
            while (first == separator.element) {
                // Each pass drops one character, so a run of three separators takes three passes.
                rest = rest.slice(1 until rest.length)
                // take(1) is used here instead of slice(0..0) because rest may have just become
                // empty, and take does not throw when the string is shorter than the count asked
                // for.
                first = rest.take(1)
            }
            return rest
        }

        /**
         * Reads an element whose value has a set width right after the AI, with no separator
         * involved: data is the next length characters and the remainder is everything after them.
         * Example: ai "01", length 14 and rest "01123456789012311712345" give data
         * "12345678901231" and remainder "1712345". If rest ends before ai.length + length, the
         * data slice throws an index exception.
         */
        @JvmStatic
        fun setFixedLengthElement(
            elementToReturn: Ref.ObjectRef<ParsedElement>,
            rest: String,
            restToReturn: Ref.ObjectRef<String>,
            restLength: Ref.IntRef,
            ai: String,
            name: String,
            length: Int,
        ) {
            // ParsedElement is built with ai and dataTitle only; data is filled in below once the
            // value's bounds are known.
            elementToReturn.element =
                ParsedElement(ai = ai, dataTitle = name)
            // The value starts right after the AI's own characters, which parseElement has already
            // matched; that is index 2 for "01" and index 3 for "410".
            val start = ai.length
            // Exclusive end of the value; for "410" with length 13 this is 16, and the remainder
            // starts at the same index.
            val end = start + length
            // slice(start until end) covers indexes start to end - 1, which is exactly length
            // characters.
            elementToReturn.element!!.data = rest.slice(start until end)
            // restLength equals rest.length here, so the remainder runs to the end of the input. A
            // separator right after the value stays at its front until skipEmpty in parseElement
            // removes it.
            restToReturn.element = rest.slice(end until restLength.element)
        }

        /**
         * Reads an element whose value runs from the end of the AI to the first separator, or to
         * the end of the text when there is none. Example with separator "#": ai "10" and rest
         * "10ABC#2112" give data "ABC" and remainder "2112"; rest "10ABC" gives data "ABC" and an
         * empty remainder.
         */
        @JvmStatic
        fun setVariableElement(
            elementToReturn: Ref.ObjectRef<ParsedElement>,
            rest: String,
            separator: Ref.ObjectRef<String>,
            restLength: Ref.IntRef,
            restToReturn: Ref.ObjectRef<String>,
            ai: String,
            name: String,
        ) {
            elementToReturn.element =
                ParsedElement(ai = ai, dataTitle = name)
            // The value begins right after the AI; for four-character AIs such as "8003" that is
            // index 4.
            val start = ai.length
            // indexOf scans rest from index 0 and returns -1 when the separator does not occur at
            // all.
            val end: Int = rest.indexOf(separator.element)
            // With no separator left, the value takes everything after the AI and nothing remains,
            // so this element is the last one in the input.
            if (end == -1) {
                elementToReturn.element!!.data = rest.slice(start until restLength.element)
                restToReturn.element = ""
            } else {
                // The value stops just before the separator, so data does not contain it.
                elementToReturn.element!!.data = rest.slice(start until end)
                // end + 1 skips one character, which covers the whole separator when it is one
                // character long. Further separators right after it are removed later by
                // skipEmpty.
                restToReturn.element = rest.slice(end + 1 until restLength.element)
            }
        }

        /**
         * Reads a measure element: a three-digit AI, a fourth character that parseElement passes
         * as number and that is appended to the AI, then exactly six characters of value. The unit
         * code comes from the call site, not from the input. Example: ai "310", number "3" and
         * rest "310300125010AB" give AI "3103", data "001250", unit "KGM" and remainder "10AB".
         */
        @JvmStatic
        fun setMeasureElement(
            elementToReturn: Ref.ObjectRef<ParsedElement>,
            rest: String,
            restToReturn: Ref.ObjectRef<String>,
            restLength: Ref.IntRef,
            ai: String,
            number: String,
            name: String,
            unit: String,
        ) {
            // The stored AI has four characters, e.g. "310" + "3" = "3103", while the title
            // belongs to the three-digit family entry.
            elementToReturn.element =
                ParsedElement(ai = ai + number, dataTitle = name)
            val aiLength = ai.length
            // The + 1 steps over the fourth character already taken as number, so for a
            // three-character ai the value starts at index 4.
            val start = aiLength + 1
            // The width is six characters for every measure AI and no separator is looked for, so
            // for a three-character ai the value occupies indexes 4 to 9.
            val end = start + 6
            // An input shorter than ten characters makes this slice throw an index exception.
            elementToReturn.element!!.data = rest.slice(start until end)
            elementToReturn.element!!.unit = unit

            // As with fixed-width elements, a separator after the six characters stays in the
            // remainder until skipEmpty removes it.
            restToReturn.element = rest.slice(end until restLength.element)
        }

        /**
         * Reads a separator-ended value whose first three characters go into unit and the rest
         * into data; it serves AI "421" and the four-character "703" + number AIs. Example with
         * separator "#": ai "421" and rest "421123ABC#10X" give unit "123", data "ABC" and
         * remainder "10X".
         */
        @JvmStatic
        fun setSpecialElement(
            elementToReturn: Ref.ObjectRef<ParsedElement>,
            rest: String,
            separator: Ref.ObjectRef<String>,
            restLength: Ref.IntRef,
            restToReturn: Ref.ObjectRef<String>,
            ai: String,
            name: String,
        ) {
            // The name becomes dataTitle. data and unit are assigned at the end of this method.
            elementToReturn.element =
                ParsedElement(ai = ai, dataTitle = name)
            val aiLength = ai.length
            // Unlike the measure, amount and numeric helpers, start adds nothing to ai.length. For
            // "421" the value starts at index 3, and for "7031" the fourth character is already
            // part of ai, so it starts at 4.
            val start = aiLength + 0
            val end: Int = rest.indexOf(separator.element)
            val result: String
            // The two cases match setVariableElement: with no separator the value runs to the end
            // and nothing remains, otherwise the value stops before the separator and the
            // remainder starts one character after it.
            if (end == -1) {
                result = rest.slice(start until restLength.element)
                restToReturn.element = ""
            } else {
                result = rest.slice(start until end)
                restToReturn.element = rest.slice(end + 1 until restLength.element)
            }
            // The first three characters of the value are held back for unit; a three-character
            // value gives that unit and empty data.
            elementToReturn.element!!.data = result.slice(3 until result.length)
            // A value shorter than three characters makes slice(0..2) throw an index exception;
            // data has already been set by then, because slicing an empty range returns an empty
            // string.
            elementToReturn.element!!.unit = result.slice(0..2)
        }

        /**
         * Reads a separator-ended value after a three-digit AI and one appended character, keeping
         * the whole value as data with no unit split. Example with separator "#": ai "390", number
         * "2" and rest "39021500#10X" give data "1500" and remainder "10X".
         */
        @JvmStatic
        fun setAmountElement(
            elementToReturn: Ref.ObjectRef<ParsedElement>,
            rest: String,
            separator: Ref.ObjectRef<String>,
            restLength: Ref.IntRef,
            restToReturn: Ref.ObjectRef<String>,
            ai: String,
            number: String,
            name: String,
        ) {
            // The AI gets the fourth digit appended, for example "392" + "2" gives "3922". The
            // name becomes dataTitle.
            elementToReturn.element =
                ParsedElement(ai = ai + number, dataTitle = name)
            val aiLength = ai.length
            // start steps over the fourth character, which is already in the AI, so for "3902..."
            // the value begins at index 4.
            val start = aiLength + 1
            val result: String
            // indexOf covers the whole of rest, so the value ends at the first separator found
            // anywhere in the input.
            val end: Int = rest.indexOf(separator.element)
            if (end == -1) {
                result = rest.slice(start until restLength.element)
                restToReturn.element = ""
            } else {
                result = rest.slice(start until end)
                restToReturn.element = rest.slice(end + 1 until restLength.element)
            }
            // data keeps every character between start and the end found above, with nothing split
            // off.
            elementToReturn.element!!.data = result
            // unit is always set to an empty string here, so an amount element never takes a unit
            // from the input.
            elementToReturn.element!!.unit = ""
        }

        /**
         * Reads like setAmountElement, except that the first three characters of the value go to
         * unit and the rest to data, as in setSpecialElement; it serves 391x and 393x. Example
         * with separator "#": ai "391", number "2" and rest "39121234500#10X" give AI "3912", unit
         * "123", data "4500" and remainder "10X".
         */
        @JvmStatic
        fun setNumericElement(
            elementToReturn: Ref.ObjectRef<ParsedElement>,
            rest: String,
            separator: Ref.ObjectRef<String>,
            restLength: Ref.IntRef,
            restToReturn: Ref.ObjectRef<String>,
            ai: String,
            number: String,
            name: String,
        ) {
            // The AI again gets the fourth character appended, e.g. "393" + "1" = "3931".
            elementToReturn.element =
                ParsedElement(ai = ai + number, dataTitle = name)
            val aiLength = ai.length
            // For a three-character ai, start is 4, stepping over the fourth character that number
            // already holds.
            val start = aiLength + 1
            val result: String
            val end: Int = rest.indexOf(separator.element)
            if (end == -1) {
                result = rest.slice(start until restLength.element)
                restToReturn.element = ""
            } else {
                result = rest.slice(start until end)
                restToReturn.element = rest.slice(end + 1 until restLength.element)
            }
            // The three-character prefix is held back for unit, so data is the value from its
            // fourth character on.
            elementToReturn.element!!.data = result.slice(3 until result.length)
            // A value shorter than three characters leaves data empty and then makes this slice
            // throw an index exception.
            elementToReturn.element!!.unit = result.slice(0..2)
        }

        @JvmStatic
        fun View.setViewTreeFullyDrawnReporterOwner(fullyDrawnReporterOwner: FullyDrawnReporterOwner) {
            // View.setTag with an int key keeps the owner under R.id.report_drawn alongside other
            // keyed tags and replaces only an earlier value under that key. Android requires such
            // keys to be resource ids, which an R.id entry is.
            setTag(R.id.report_drawn, fullyDrawnReporterOwner)
        }

    }
}
