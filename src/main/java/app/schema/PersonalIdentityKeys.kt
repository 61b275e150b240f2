/*
 * Moshi options for seven identity fields.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object PersonalIdentityKeys : Lambda<Any>(0), () -> Any {
    /**
     * Order sets the indices: address is 0, firstname is 2, lastname is 4 and state is 6.
     */
    override fun invoke() =
        JsonReader.Options.of(
            "address",
            "date_of_birth",
            "firstname",
            "input_errors",
            "lastname",
            "middlename",
            "state",
        )
}
