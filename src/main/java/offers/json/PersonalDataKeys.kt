/*
 * Builds Moshi reader options for five personal data keys, indexed 0 (address) through 4
 * (middlename).
 */
package offers.json

import com.squareup.moshi.JsonReader

internal object PersonalDataKeys : () -> Any? {
  override fun invoke(): Any? = JsonReader.Options.of("address", "date_of_birth", "firstname", "lastname", "middlename")
}
