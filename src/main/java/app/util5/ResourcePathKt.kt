/*
 * Parses the identifier as a sync path; a result that is not a ResourcePath fails the cast.
 */
package app.util5

import app.model.SyncObjectReference
import paths.SyncPath
import de.belnoza.syncclient.path.ResourcePath

fun SyncObjectReference.toResourcePath(): ResourcePath =
    SyncPath.parse(identifier) as ResourcePath
