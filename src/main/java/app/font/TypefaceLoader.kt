/*
 * Resolves an Android Typeface from a family name, a weight and a style, trying a weight-suffixed
 * family first. b builds the suffixed name and asks createTypeface for it. It throws the result
 * away when it matches a default-family typeface, and then falls back to the unsuffixed name. a
 * skips naming and returns a family-less typeface. The companion's createTypeface is the one place
 * that turns weight and style into a framework typeface, and the companion also holds standalone
 * reflection and text helpers.
 */
package app.font

import E.x0_2
import a1.k_2
import a1.m_2
import a1.p_2
import a1.s_2
import android.graphics.Typeface
import com.google.android.gms.internal.measurement.Y3_2
import com.google.android.gms.internal.measurement.n3_2
import el.t_2
import ql.a_2

open class TypefaceLoader() : s_2, Y3_2 {

    constructor(variant: Int) : this()

    override fun b(
        name: p_2,
        weight: m_2,
        style: Int
    ): Typeface? {

        fun createTypefaceForSpecificWeight(): Typeface? {
            val baseFontName = name.b
            // Buckets weight.a by hundreds with integer division: 300 gives 3 and "-light", 500
            // gives "-medium", and 700 gives 7 and keeps the bare name. Values of 1100 and above,
            // or -100 and below, fall to else and keep it too.
            val modifiedFontFamilyName = when (weight.a / 100) {
                in 0..1 -> "$baseFontName-thin"
                in 2..3 -> "$baseFontName-light"
                4 -> baseFontName
                5 -> "$baseFontName-medium"
                in 6..7 -> baseFontName
                in 8..10 -> "$baseFontName-black"
                else -> baseFontName
            }
            if (modifiedFontFamilyName.isNotEmpty()) {
                val typeface = createTypeface(style, weight, modifiedFontFamilyName)
                // Android gives back a default-family typeface for a family it cannot resolve, so
                // a match with either default form counts as not found. Returning null then sends
                // b to the unsuffixed fallback.
                if (typeface == Typeface.create(
                        Typeface.DEFAULT,
                        x0_2.d(weight, style)
                    ) ||
                    typeface == createTypeface(style, weight, null)
                ) {
                    return null
                } else {
                    return typeface
                }
            }

            return null
        }

        return createTypefaceForSpecificWeight() ?: createTypeface(style, weight, name.b)
    }

    override fun a(weight: m_2, style: Int): Typeface {
        return createTypeface(style, weight, null)
    }

    companion object {
        fun throwUnsupported(): Nothing {
            throw UnsupportedOperationException()
        }

        // Returns the primitive backing field of an instance whose class carries the a_2 annotation, else the instance itself.
        fun unwrapInlineValue(o: Any?): Any? {
            if (o == null) return null

            val annotation = o::class.java.annotations
                .firstOrNull { it is a_2 }
                ?: return o

            // first throws NoSuchElementException if an annotated class declares no primitive
            // field; the field is made accessible so a private one can still be read.
            return o.javaClass.declaredFields.first {
                it.type.isPrimitive
            }.let {
                o::class.java.getDeclaredField(it.name).apply {
                    isAccessible = true
                }.get(o)
            }
        }

        // Joins the character groups produced by t_2.G with spaces.
        fun spaceCharacters(text: String): String {
            return t_2.G(text.toCharArray().toList()).map { it.joinToString("") }.joinToString(" ")
        }

        fun createTypeface(
            style: Int,
            weight: m_2,
            familyName: String? = null
        ): Typeface {
            // Returns Typeface.DEFAULT only for this exact style and weight with no family; a null
            // family name and an empty one are treated alike.
            if (k_2.a(style, 0) && weight == m_2.d && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            val frameworkStyle = x0_2.d(weight, style)
            return if (!familyName.isNullOrEmpty()) {
                Typeface.create(familyName, frameworkStyle)
            } else {
                Typeface.defaultFromStyle(frameworkStyle)
            }
        }
    }

    open fun resolveItem(_object: Any): n3_2 {
        // Throws ClassCastException if the argument, or the result of k(4), is not an n3_2.
        return (_object as n3_2).k(4) as n3_2
    }
}
