/*
 * Pairs points credentials with a synced config reference and the current account state, keeping
 * unrecognised fields.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class PointsAccount(
    val credentials: PointsCredentials,
    val points_config_reference: SyncObjectReference,
    val state: PointsAccountState,
    val unknownFields: Map<String, UnknownValue> = mapOf(),
)
