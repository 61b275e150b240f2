package app.brand.handler

import android.graphics.Bitmap
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import app.model.Brand

/**
 * Fetches brand logo information (and the logo itself)
 */
interface LogoProvider {
    /**
     * @param brandPath the brand path
     * @return the logo information
     */
    fun getLogoInfo(brandPath: ResourcePath): Flowable<SyncedData<Brand?>>

    /**
     * @param brandPath the brand path
     * @return the logo
     */
    fun getLogo(brandPath: ResourcePath): Flowable<Option<Bitmap>>
}
