/*
 * Two phone keys, country_calling_code and national_number, built once, lazily.
 */
package app.schema

import ei.q_2

val PhoneNumberKeys by lazy { q_2.a_2.a("country_calling_code", "national_number") }
