/*
 * Turns a sync object reference into a resource path built from its identifier.
 */
package de.belnoza.common.util

import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.syncclient.path.ResourcePath

internal fun SyncObjectReference.toResourcePath(): ResourcePath {
    return ResourcePath.from(identifier)
}
