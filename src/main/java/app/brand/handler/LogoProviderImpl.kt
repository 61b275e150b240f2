/*
 * Loads brand data from the synced data store and builds a logo stream from it. getLogo reads the
 * brand's visual data. When a logo URL exists, it starts two HTTP fetches: one forced from
 * OkHttp's cache and one from the network. The cached bitmap, or a placeholder in the brand color,
 * is shown first, and a successful network bitmap replaces it. Without a visual or a URL it emits
 * None, and the separate logo record drives the whole stream through switchMap.
 */
package app.brand.handler

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import app.util.rx.ConstantFlowable
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.model.Brand
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

class LogoProviderImpl(
    private val syncStore: SyncedDataStoreApi,
    private val okHttp: OkHttpClient,
) : LogoProvider {

    override fun getLogoInfo(brandPath: ResourcePath): Flowable<SyncedData<Brand?>> =
        syncStore.load(brandPath, BrandCodecs.BRANDS)

    override fun getLogo(brandPath: ResourcePath): Flowable<Option<Bitmap>> {
        val storedLogo = syncStore.load(
            brandPath.toCollectionPath().resource("logo"),
            BrandCodecs.BRANDS
        ).map(ResponseLogoExtractor)
        val brandLogo = syncStore.load(brandPath, BrandCodecs.BRANDS).switchMap { syncedData ->
            syncedData.data?.visual?.let { brandVisual ->
                brandVisual.logoReference?.url?.let { url ->
                    val placeholderColor = brandVisual.brandColor.let {
                        // A brand without a color gets gray. Otherwise each channel is converted
                        // with toInt and passed to Color.rgb, which yields an opaque color, e.g.
                        // 255, 128, 0.
                        if (it == null) {
                            Color.GRAY
                        } else {
                            Color.rgb(it.red.toInt(), it.green.toInt(), it.blue.toInt())
                        }
                    }
                    val network = url.let { fetchResource(it, null) }
                    val cache = url.let { fetchResource(it, CacheControl.FORCE_CACHE) }
                    // combineLatest emits only after both sides have produced a value. A network
                    // error becomes None, so LogoCombiner keeps the cached or placeholder bitmap
                    // instead of failing.
                    Flowable.combineLatest(
                        cache.map(ColorPlaceholder(this, placeholderColor)).toFlowable(),
                        network.toFlowable().onErrorReturnItem(Option.None),
                        LogoCombiner
                    ).map(LogoWrapper)
                }
            } ?: Flowable.just<Option<Bitmap>>(Option.None)
        }
        // With switchMap, each new emission of storedLogo cancels the inner stream it produced
        // before.
        return storedLogo.switchMap(ConstantFlowable(brandLogo))
    }

    /**
     * Returns a 5x5 ARGB_8888 bitmap filled entirely with the given color.
     */
    fun createPlaceHolderWithColor(color: Int): Bitmap {
        return Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).apply {
            Canvas(this).drawColor(color)
        }
    }

    /**
     * A null cacheControl uses OkHttp's default policy. FORCE_CACHE answers only from the cache,
     * and a miss gives an unsuccessful response that BitmapDecoder maps to an empty result.
     * Exceptions go to BitmapLoadErrorHandler.
     */
    private fun fetchResource(url: String, cacheControl: CacheControl?): Single<Option<Bitmap>> {
        CacheControl.Builder().onlyIfCached().build()
        return Single.fromCallable {
            okHttp.newCall(
            Request.Builder()
                .get()
                .url(url)
                .apply {
                    cacheControl?.let { cacheControl(it) }
                }.build()
            ).execute()
        }
            .map(BitmapDecoder)
            .onErrorReturn(BitmapLoadErrorHandler(url))
    }

    /**
     * Lifts the synced brand into an Option; storedLogo uses it only as the switchMap trigger.
     */
    private object ResponseLogoExtractor : Function<SyncedData<Brand?>, Option<Brand>> {
        override fun apply(syncedData: SyncedData<Brand?>): Option<Brand> {
            return Option.of(syncedData.data)
        }
    }
}
