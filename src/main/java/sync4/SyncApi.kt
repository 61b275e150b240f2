/*
 * Retrofit service definitions for the sync backend. Methods taking @Url use the full URL given by
 * the caller instead of the base URL, while the others are relative to the base URL. Methods
 * returning Response expose the HTTP status to callers instead of erroring on non-2xx replies.
 */
package sync4

import io.reactivex.rxjava3.core.Single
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

interface SyncApi {
	/**
	 * As a suspend call returning the body type, a non-2xx reply is thrown as an HttpException.
	 */
	@GET
	suspend fun getWalkInTrackings(@Url url: String): WalkInTrackings

	@GET
	fun getStoreInfo(@Url url: String): Single<Response<StoreInfoDto>>

	/**
	 * A null accessToken makes Retrofit omit the Authorization header entirely.
	 */
	@GET("sync/geoip")
	fun getGeoIp(@Header("Authorization") accessToken: String?): Single<Response<GeoIpResult>>

	/**
	 * Without a Response wrapper, a non-2xx reply arrives as an error in the Single.
	 */
	@GET
	fun getSelveVioLocations(@Url url: String): Single<SelveVioLocations>

	/**
	 * A null geoHash leaves the geo_hash query parameter out of the URL.
	 */
	@GET("sync/app_data")
	fun getAppState(
		@Header("Authorization") accessToken: String,
		@Query("geo_hash") geoHash: String?
	): Single<Response<AppState>>

	/**
	 * The token is URL-encoded into the path segment.
	 */
	@GET("sync/shared_card/{token}")
	fun getSharedCard(
		@Header("Authorization") accessToken: String,
		@Path("token") token: String
	): Single<Response<SharedCardDto>>

	/**
	 * Void means only the status code matters; the response body is not read.
	 */
	@POST("sync/shared_card")
	fun postSharedCard(
		@Header("Authorization") accessToken: String,
		@Body sharedCard: SharedCardDto?
	): Single<Response<Void>>
}
