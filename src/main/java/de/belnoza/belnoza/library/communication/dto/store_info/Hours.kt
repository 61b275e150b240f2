/*
 * Holds a store's weekly opening hours as read by Gson, with one nullable field per weekday under
 * a three-letter JSON key.
 */
package de.belnoza.belnoza.library.communication.dto.store_info

import com.google.gson.annotations.SerializedName

/**
 * Each day is a list of string lists, and a null day means the JSON gave nothing for it.
 */
data class Hours(
    @SerializedName("mon")
    val mon: List<List<String>>?,

    @SerializedName("tue")
    val tue: List<List<String>>?,

    @SerializedName("wed")
    val wed: List<List<String>>?,

    @SerializedName("thu")
    val thu: List<List<String>>?,

    @SerializedName("fri")
    val fri: List<List<String>>?,

    @SerializedName("sat")
    val sat: List<List<String>>?,

    @SerializedName("sun")
    val sun: List<List<String>>?
)
