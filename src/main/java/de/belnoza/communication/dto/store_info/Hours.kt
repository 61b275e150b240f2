/*
 * Holds opening hours for each weekday; any day may be null, and each day is a list of string
 * lists.
 */
package de.belnoza.communication.dto.store_info

import le.b_2

data class Hours(
    @b_2("mon") val mon: List<List<String>>?,
    @b_2("tue") val tue: List<List<String>>?,
    @b_2("wed") val wed: List<List<String>>?,
    @b_2("thu") val thu: List<List<String>>?,
    @b_2("fri") val fri: List<List<String>>?,
    @b_2("sat") val sat: List<List<String>>?,
    @b_2("sun") val sun: List<List<String>>?
)
