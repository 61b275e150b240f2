package de.belnoza.belnoza.library.communication.dto.store_info

import dg.b_2

/**
 * Each day may be null independently; a present day holds a list of string lists.
 */
data class Hours(
    @b_2("mon")
    val mon: List<List<String>>?,

    @b_2("tue")
    val tue: List<List<String>>?,

    @b_2("wed")
    val wed: List<List<String>>?,

    @b_2("thu")
    val thu: List<List<String>>?,

    @b_2("fri")
    val fri: List<List<String>>?,

    @b_2("sat")
    val sat: List<List<String>>?,

    @b_2("sun")
    val sun: List<List<String>>?
)
