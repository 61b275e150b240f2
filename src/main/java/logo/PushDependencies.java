package logo;

import javax.inject.Provider;

import com.google.gson.Gson;

import app.push2.PushMessageHandlerLegacy;

/**
 * The providers DeferredPushHandlingWorkerFactory takes a DeferredPushHandlingWorker's push handler and Gson from.
 */
public final class PushDependencies {
    public final Provider<PushMessageHandlerLegacy> pushMessageHandler;
    public final Provider<Gson> gson;

    public PushDependencies(Provider<PushMessageHandlerLegacy> pushMessageHandler, Provider<Gson> gson) {
        this.pushMessageHandler = pushMessageHandler;
        this.gson = gson;
    }
}
