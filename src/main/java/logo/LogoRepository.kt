/*
 * Provides a brand's logo bitmap and synced brand record from a SyncedDataStore plus requests for
 * the brand's logo URL. fetchLogo prefers a bitmap synced under the path's collection "logo" child
 * and uses the brand-based result only when that is NONE. The brand-based result requests the URL
 * once with d_2.o and once without. LogoMerger takes the first request, with ColorFallback's tile
 * standing in for a missing image, as its local logo and the second as its remote one.
 */
package logo

import Bk.f_2
import Fk.n_2
import Zl.d_2
import Zl.x_2
import Zl.z_2
import app.imagery.ImageSource
import app.model.Brand
import app.sync.resources.DtoAdapters
import app.sync.resources.DtoSerializers
import app.sync.store.SyncedDataStore
import cache.CacheKey
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option
import android.graphics.Bitmap
import android.graphics.Color
import sync.SyncedData

class LogoRepository(private val syncStore: SyncedDataStore, private val okHttp: x_2) :
    LogoSource {

    override fun fetchLogo(path: ResourcePath): f_2<Option<Bitmap>> {
        val cachedOfBitmapLoadResult = syncStore.load(path.toCollectionPath().child("logo"), DtoSerializers.bytesSerializer)
            .v(Extractor)
        val syncedDataLoadResult: f_2<SyncedData<Brand>> = syncStore.load(path, DtoAdapters.brandAdapter)

        val initialLoadResult =
            syncedDataLoadResult
                .D { syncedData ->
                    val visual = syncedData.data?.visual
                        ?: return@D f_2.u<Option<Bitmap>>(Option.None.NONE)
                    // A brand without visual data or without a logo URL ends as NONE, so no
                    // request is made.
                    val url = visual.logoReference?.url
                        ?: return@D f_2.u<Option<Bitmap>>(Option.None.NONE)
                    // Brand color channels go through Color.rgb, and brands without a color get a
                    // gray fallback tile.
                    val backupColor =
                        visual.brandColor?.let {
                            Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt())
                        }
                            ?: Color.GRAY
                    val remoteLogo = loadLogo(url, null)
                    f_2.g(
                        loadLogo(url, d_2.o)
                            .h(ColorFallback(this, backupColor))
                            .n(),
                        remoteLogo
                            .n()
                            .y(Option.None.NONE),
                        LogoMerger
                    )
                        .v(LogoWrapper)
                }

        // Any cached value other than NONE is returned directly; otherwise the brand-based result
        // built above is used.
        return cachedOfBitmapLoadResult.D { cached ->
            if (cached != Option.None.NONE) f_2.u<Option<Bitmap>>(cached) else initialLoadResult
        }
    }

    /**
     * Loads the synced brand data stored at the given path.
     */
    override fun fetchLogoData(path: ResourcePath): f_2<SyncedData<Brand>> {
        return syncStore.load(path, DtoSerializers.brandSerializer)
    }

    /**
     * Builds a request for url, setting cacheControl through c only when it is given, then pairs
     * the decoded image with a CacheKey of the url.
     */
    private fun loadLogo(url: String, cacheControl: d_2?): Pk.p_2<Option<Bitmap>> {
        // Built, but not applied to the request
        val cacheControlBuilder = d_2.a_2()
        cacheControlBuilder.f = true
        cacheControlBuilder.a()

        val request = z_2.a_2()
            .apply {
                d()
                i(url)
                cacheControl?.let { c(it) }
            }
            .b()

        val call = dm.e_2(this.okHttp, request)

        val imageSource = ImageSource(call)
        val logoPrincipal = Pk.b_2(imageSource)
        val decoded = logoPrincipal.h(LogoDecoder)
        return Pk.p_2(decoded, CacheKey(url))
    }

    /**
     * Turns synced bitmap data, which may be null, into an Option through ofNullable.
     */
    object Extractor : n_2<SyncedData<Bitmap>, Option<Bitmap>> {
        override fun apply(it: SyncedData<Bitmap>): Option<Bitmap> = Option.ofNullable(it.data)
    }

}
