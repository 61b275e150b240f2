/*
 * Groups a config reference, credentials and a state into one data-class record.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

/**
 * All three main fields are required, while unknownFields defaults to empty.
 */
data class AlreLinAccount(
    val alrelin_config_reference:  SyncObjectReference,
    val credentials:                        AlreLinCredentials,
    val state:                              AlreLinAccountState,
    val unknownFields:                      Map<String, UnknownValue> = mapOf()
)
