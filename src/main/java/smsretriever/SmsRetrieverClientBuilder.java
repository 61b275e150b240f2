/*
 * Factory the SMS retriever API descriptor uses to create its service client from a context,
 * looper, config and connection callbacks; the options argument is ignored.
 */
package smsretriever;

import android.content.Context;
import android.os.Looper;

import smsclient.SmsRetrieverServiceClient;

import api.ApiDefinition;
import api.client.ConnectionCallbacksListener;
import api.client.OnConnectionFailedListener;

import settings.ClientConfig;

/**
 * Builds a Client API
 */
public final class SmsRetrieverClientBuilder extends ApiDefinition.ClientFactory<SmsRetrieverServiceClient, ApiDefinition.Options.EmptyOptions> {

    @Override
    public final ApiDefinition.ServiceClient createClient(Context context, Looper looper, ClientConfig clientConfig, ApiDefinition.Options options, ConnectionCallbacksListener connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // The fixed 126 is passed through to SmsRetrieverServiceClient with the other arguments.
        return new SmsRetrieverServiceClient(context, looper, 126, clientConfig, connectionCallbacks, connectionFailedListener);
    }
}
