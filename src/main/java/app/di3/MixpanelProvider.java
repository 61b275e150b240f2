package app.di3;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import app.config2.AppConfig;

public final class MixpanelProvider implements mi.c_2 {

    public final x50.a_2<Context> contextProvider;

    public MixpanelProvider(x50.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {

        // A null context throws before MixpanelAPI.getInstance is reached. The project token comes
        // from AppConfig.apiKey.
        Context context = contextProvider.get();
        if (context == null) {
            throw new NullPointerException("context");
        }
        MixpanelAPI it = MixpanelAPI.getInstance(context, AppConfig.apiKey);

        return it;
    }
}
