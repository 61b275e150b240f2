/*
 * Declares the sync endpoints, which a Retrofit instance turns into HTTP calls. Authenticated
 * calls take the Authorization header value on each call, and the @Url methods take the full
 * request address instead of a relative path. Most return Single<Response>, so callers check the
 * status code themselves.
 */
package net.dalvetec

import de.belnoza.belnoza.library.communication.dto.app_state.AppState
import de.belnoza.belnoza.library.communication.dto.card_assistant.SelveVioLocations
import de.belnoza.belnoza.library.communication.dto.location.GeoIpResult
import de.belnoza.belnoza.library.communication.dto.share.SharedCardDto
import de.belnoza.belnoza.library.communication.dto.store_info.StoreInfoDto
import de.belnoza.belnoza.library.communication.dto.walkin.WalkInTrackings
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import io.reactivex.rxjava3.core.Single

interface SyncApi {
    @GET
    fun getStoreInfo(@Url store: String): Single<Response<StoreInfoDto>>

    @GET("sync/geoip")
    fun getGeoIp(@Header("Authorization") token: String): Single<Response<GeoIpResult>>

    /**
     * Without a Response wrapper, a non-2xx status fails the Single with an HttpException.
     */
    @GET
    fun getSelveVioLocations(@Url cookie: String): Single<SelveVioLocations>

    /**
     * A null aggregatedHash leaves the geo_hash query out of the URL.
     */
    @GET("sync/app_data")
    fun getAppData(
        @Header("Authorization") token: String,
        @Query("geo_hash") aggregatedHash: String?
    ): Single<Response<AppState>>

    /**
     * The parameter named token is the header value; sharingSecret fills the {token} path segment.
     */
    @GET("sync/shared_card/{token}")
    fun getSharedCard(
        @Header("Authorization") token: String,
        @Path("token") sharingSecret: String
    ): Single<Response<SharedCardDto>>

    @POST("sync/shared_card")
    fun shareCard(
        @Header("Authorization") token: String,
        @Body sharedCard: SharedCardDto,
    ): Single<Response<Void?>>

    @GET
    suspend fun getWalkInTrackings(@Url cookie: String): WalkInTrackings
}
