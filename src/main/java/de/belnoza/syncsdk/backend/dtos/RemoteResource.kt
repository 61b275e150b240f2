/*
 * Pairs a resource path with its data payload and revision string.
 */
package de.belnoza.syncsdk.backend.dtos

import de.belnoza.syncsdk.dto.Data
import de.belnoza.syncsdk.dto.Path

data class RemoteResource(
    val path: Path.Resource,
    val data: Data,
    val revision: String
)
