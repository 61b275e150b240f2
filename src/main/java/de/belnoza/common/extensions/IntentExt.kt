/*
 * Passes a path through an Intent as its raw string, read back as a ResourcePath under the same
 * key.
 */
package de.belnoza.common.extensions

import android.content.Intent
import de.belnoza.syncclient.path.Path
import de.belnoza.syncclient.path.ResourcePath

fun Intent.putPathExtra(nameKey: String, path: Path): Intent {
    return putExtra(nameKey, path.toRawPath())
}

fun Intent.getResourcePath(nameKey: String): ResourcePath {
    return ResourcePath.from(getStringExtra(nameKey))
}
