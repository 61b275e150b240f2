package text

import android.content.res.Resources

/** Resolves a text given as a string resource. */
object TextResolver {
    fun resolve(text: Int, resources: Resources): String = resources.getString(text)
}
