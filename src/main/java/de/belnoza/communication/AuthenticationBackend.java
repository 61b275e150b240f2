package de.belnoza.communication;

import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Interface represeting the relevant authentication apis from the backend
 */
public interface AuthenticationBackend {

    /**
     * Registers the current device remote and returns the generated
     * credentials.
     *
     * @param body the request body
     * @return a map with the generated credentials
     */
    // relative to the base URL (Config.RESGISTRATION_ENDPOINT = MOBILE_BACKEND_URL + "register")
    @POST("register")
    Observable<Map<String, String>> register(@Body Object body);

    /**
     * Builds the backend on baseUrl (Config.MOBILE_BACKEND_URL, a Retrofit base URL ending with a
     * slash): JSON through Gson, RxJava 1 return types.
     */
    static AuthenticationBackend create(String baseUrl, OkHttpClient httpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AuthenticationBackend.class);
    }

}
