/*
 * Wraps an XML pull parser and collects the configuration-change flags of every TypedArray read
 * through it. Each read method fetches a value and then ORs the array's changingConfigurations
 * into changingConfigs, so the total covers all reads made so far. Other code can add flags
 * directly through addChangingConfigs. Equality and hashing use both the parser and the
 * accumulated flags, so two wrappers of the same parser differ once their flags differ.
 */
package app.vector

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser
import resources.TypedArrayHelper

class AndroidVectorParser(parser: XmlResourceParser) {
    val parser: XmlPullParser = parser
    var changingConfigs: Int = 0

    fun parseColorStateList(array: TypedArray, theme: Resources.Theme?): ColorStateList? {
        val result = TypedArrayHelper.getColorStateList(array, parser, theme)
        addChangingConfigs(array.changingConfigurations)
        return result
    }

    fun getNamedFloat(array: TypedArray, name: String, resId: Int, default: Float): Float {
        val hasName = TypedArrayHelper.hasAttribute(parser, name)
        // The array is read only when hasAttribute reports the name on the parser. Otherwise the
        // default is returned without reading the array.
        val value = if (hasName) array.getFloat(resId, default) else default
        addChangingConfigs(array.changingConfigurations)
        return value
    }

    /**
     * Bitwise OR only accumulates flags: 0x1 then 0x4 gives 0x5, and nothing here clears them.
     */
    fun addChangingConfigs(configs: Int) { changingConfigs = changingConfigs or configs }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is AndroidVectorParser)
            return false
        if (parser != other.parser)
            return false
        if (changingConfigs != other.changingConfigs)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = parser.hashCode()
        // Combines the same two fields that equals compares, so equal wrappers hash the same.
        result = 31 * result + changingConfigs
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$parser, config=$changingConfigs)"
    }
}
