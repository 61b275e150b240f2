/*
 * Base client type for the SMS retriever API; subclasses pass their context, activity, options and
 * config straight to ServiceApi.
 */
package smsretriever;

import android.app.Activity;
import android.content.Context;

import api.ApiDefinition;
import api.ServiceApi;

/**
 * Client API for retrieving an SMS.
 */
public abstract class SmsRetrieverClient extends ServiceApi<ApiDefinition.Options.EmptyOptions> {

    /**
     * Shared descriptor pairing the API name with the builder that creates its service clients.
     */
    public static final ApiDefinition<ApiDefinition.Options.EmptyOptions> API = new ApiDefinition<>("SmsRetriever.API", new SmsRetrieverClientBuilder(), new ApiDefinition.Key<>());

    public SmsRetrieverClient(Context context, Activity activity, ApiDefinition api, ApiDefinition.Options options, ServiceApi.Config config) {
        super(context, activity, api, options, config);
    }
}
