/*
 * Eight address key names in alphabetical order, passed once and lazily to q_2.a_2.a.
 */
package app.schema

import ei.q_2

val AddressKeys by lazy {
    q_2.a_2.a(
        "admin_area",
        "country_code",
        "locality",
        "postal_code",
        "street_name",
        "street_number",
        "sub_admin_area",
        "supplementary",
    )
}
