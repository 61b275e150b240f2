/*
 * Declares two lookups per resource path: the logo as an optional bitmap and the synced brand
 * data.
 */
package logo

import Bk.f_2
import app.model.Brand
import de.belnoza.syncclient.path.ResourcePath
import android.graphics.Bitmap
import common.monad.Option
import sync.SyncedData

interface LogoSource {
    fun fetchLogo(path: ResourcePath): f_2<Option<Bitmap>>
    fun fetchLogoData(path: ResourcePath): f_2<SyncedData<Brand>>
}
