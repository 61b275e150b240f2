/*
 * Returns a newly opened stream of the named app asset each time it is invoked.
 */
package app.sync

import android.content.Context
import java.io.InputStream

class AssetStreamProvider(private val context: Context, private val assetName: String) :
  Function0<InputStream> {
  override fun invoke(): InputStream = context.assets.open(assetName)
}
