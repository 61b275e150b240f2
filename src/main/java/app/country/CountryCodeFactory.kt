/*
 * Turns a code string into a Country by delegating to Country.fromCode.
 */
package app.country

import app.model.Country

object CountryCodeFactory {

    fun parse(value: String): Country = Country.fromCode(value)

}
