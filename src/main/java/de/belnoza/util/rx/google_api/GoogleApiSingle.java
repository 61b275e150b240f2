/*
 * Wraps building and connecting a GoogleApiClient in an RxJava Single. When subscribed, it builds
 * a client with every API passed in and connects it with a blocking call limited to two seconds.
 * It then emits either the connected client or a GoogleAPIConnectionException.
 */
package de.belnoza.util.rx.google_api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.i;

import unnamed.BackgroundSchedulers;
import unnamed.ResultAction;

public class GoogleApiSingle {

    private static final int CONNECTION_TIMEOUT_SECONDS = 2;

    private GoogleApiSingle() {
        //this is a static utility class
    }

    @SafeVarargs
    public static Single<GoogleApiClient> create(final Context context, final Api<? extends
            Api.ApiOptions.NotRequiredOptions>... apis) {
        return Single.a(
                new ResultAction<i<GoogleApiClient>>() {
                    @Override
                    public void call(i<GoogleApiClient> singleSubscriber) {
                        GoogleApiClient.Builder b =
                                new GoogleApiClient.Builder(context);
                        // An empty apis array is accepted here, and the client is then built
                        // without any API added.
                        for (Api api : Arrays.asList(apis)) {
                            b.addApi(api);
                        }
                        GoogleApiClient googleApiClient = b.build();
                        // Blocks the subscribing thread for up to CONNECTION_TIMEOUT_SECONDS (2
                        // s); a timeout comes back as an unsuccessful ConnectionResult, not as an
                        // exception, so it takes the else branch.
                        ConnectionResult result =
                                googleApiClient.blockingConnect(CONNECTION_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                        if (result.isSuccess()) {
                            singleSubscriber.a(googleApiClient);
                        } else {
                            // The failed client is disconnected before the error is signalled, so
                            // a subscriber only ever receives a connected client and never a
                            // half-set-up one.
                            googleApiClient.disconnect();
                            singleSubscriber.a(
                                    new GoogleAPIConnectionException(result)
                            );
                        }
                    }
                }
        )
                .b(BackgroundSchedulers.background());
    }

}
