/*
 * Pairs one passport field value, tagged by its type, with its checksum.
 */
package com.ixsafen.android.sdk.capture.validation

data class PassportData(
    val type: PassportDataType,
    val value: String,
    val checkSum: String
)
