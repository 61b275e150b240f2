/*
 * Moshi options for four claim fields, in which state is index 2 and transaction_reference is
 * index 3.
 */
package app.schema

import com.squareup.moshi.JsonReader
import kotlin.jvm.internal.Lambda

object ClaimFormKeys : Lambda<Any>(0), () -> Any {
    override fun invoke() =
        JsonReader.Options.of("claim_form_url", "refusal_reason", "state", "transaction_reference")
}
