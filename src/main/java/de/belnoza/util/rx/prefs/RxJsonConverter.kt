/*
 * Stores Optional preference values as Gson JSON and reads them back as the given class.
 */
package de.belnoza.util.rx.prefs

import com.f2prateek.rx.preferences2.Preference
import com.google.gson.Gson
import de.belnoza.common.monads.Optional

class RxJsonConverter<T: Any>(val gson: Gson, val type: Class<T>) : Preference.Converter<Optional<out T>> {

    override fun serialize(value: Optional<out T>): String {
        // An empty Optional is written as JSON null, which reads back as empty.
        return gson.toJson(value.value)
    }

    override fun deserialize(serialized: String): Optional<T> {
        return Optional.ofNullable(gson.fromJson(serialized, type))
    }

}
