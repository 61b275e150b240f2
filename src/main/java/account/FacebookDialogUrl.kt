/*
 * Holds one value whose meaning depends on the method used: a map for boolean lookups, a Phase
 * returned from apply, a reflected Type from which construct builds an empty EnumSet for Gson, or
 * the dialog value built by the Bundle constructor. Each method casts value to the type it needs,
 * so a value of another type fails with ClassCastException.
 */
package account

import Fk.n_2
import T4.I_2
import T4.O_2
import T4.w_2
import android.os.Bundle
import app.auth.flow.Phase
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import f9.a_2
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashMap

class FacebookDialogUrl(
    var value: Any?,
) : n_2<Boolean, Phase>, ObjectConstructor<Any?> {
    constructor() : this(null)

    fun getBooleanValue(key: String?): Boolean {
        val lowercase = a_2.c(key)
        // Only the four listed spellings, after the a_2.c mapping, count as true; an absent key or
        // any other value gives false.
        if (lowercase in (value as HashMap<*, *>)) {
            val string = (value as HashMap<*, *>).get(lowercase)
            val lowercase2 = a_2.c(string as String?)
            if (lowercase2 == "1" || lowercase2 == "true" || lowercase2 == "on" || lowercase2 == "yes") {
                return true
            }
        }
        return false
    }

    override fun apply(p0: Boolean): Phase = value as Phase

    override fun construct(): Any? {
        val type = value as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: ${type}")
        }

        // Only a parameterized type whose first argument is a concrete class passes, e.g.
        // EnumSet<E> for an enum class E; a type variable or a raw EnumSet throws JsonIOException.
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: ${type}")
        }

        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    // Builds the dialog URI, using the gaming host for the known dialog names.
    constructor(bundle: Bundle?, appId: String?) : this(null) {
        var extras = bundle
        // A null bundle is replaced by an empty one before it is handed on.
        if (bundle == null) {
            extras = Bundle()
        }

        val allHosts = w_2
            .values()
            .map { it.a }
        // appId is matched against the a values of every w_2 entry. A match uses the gaming
        // host; in both cases appId follows /dialog/.
        value = if (appId in allHosts) {
            O_2.b(
                String.format("%s", *arrayOf<Any?>("fb.gg")),
                "/dialog/${appId}",
                extras,
            )
        } else {
            O_2.b(
                I_2.a(),
                E4.w_2.d() + "/dialog/" + appId,
                extras,
            )
        }
    }
}
