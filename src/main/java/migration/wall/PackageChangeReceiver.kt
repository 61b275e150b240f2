/*
 * Watches package broadcasts for one package name. It reports true when that package is added and
 * false when it is removed.
 */
package migration.wall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * BroadcastReceiver that listens for package installation changes.
 */
internal class PackageChangeReceiver(
  private val packageName: String,
  private val onPackageChanged: (Boolean) -> Unit,
) : BroadcastReceiver()
{
  override fun onReceive(context: Context, intent: Intent?)
  {
    // A null intent or null data yields null here, which never equals the non-null packageName, so
    // such broadcasts return early; package URIs carry the bare name as their scheme-specific
    // part.
    val uri = intent?.data?.encodedSchemeSpecificPart
    if (uri != packageName) return
    val isAdded = intent?.action == Intent.ACTION_PACKAGE_ADDED
    when {
      isAdded                                                  -> {
        onPackageChanged(true)
      }

      intent?.action == Intent.ACTION_PACKAGE_REMOVED -> {
        onPackageChanged(false)
      }
    }
  }
}
