package de.belnoza.communication;

import de.belnoza.communication.dto.app_state.AppState;
import de.belnoza.services.rewe.BarcodeOverrides;
import de.belnoza.services.rewe.PinRequest;
import de.belnoza.services.rewe.PinResponse;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The main backend (Config.MOBILE_BACKEND_URL) as the app state manager and the REWE service call
 * it. Every call carries the device's Basic credentials in the Authorization header.
 */
public interface BelnozaBackend {

    /** Path of the PIN submission, relative to the backend's base URL. */
    String REWE_PIN_PATH = "rewe/pin";

    /**
     * The app state for the given location (a geo hash, or null when there is none).
     */
    @GET("sync/app_data")
    io.reactivex.Single<AppState> getAppData(@Header("Authorization") String credentials,
                                             @Query("geo_hash") String geoHash);

    /**
     * The override feed at the URL the app state names.
     */
    @GET
    rx.Observable<BarcodeOverrides> getBarcodeOverrides(@Header("Authorization") String credentials,
                                                        @Url String url);

    /**
     * Submits a card's PIN. A non-2xx answer arrives as an HttpException carrying the response.
     */
    @POST(REWE_PIN_PATH)
    rx.Observable<PinResponse> submitREWEPin(@Header("Authorization") String credentials,
                                             @Body PinRequest request);

    /**
     * Builds the backend on baseUrl (a Retrofit base URL ending with a slash): JSON through Gson,
     * RxJava 1 and RxJava 2 return types.
     */
    static BelnozaBackend create(String baseUrl, OkHttpClient httpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BelnozaBackend.class);
    }
}
