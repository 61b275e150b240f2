/*
 * Builds one of three objects on each get() call, chosen by the id fixed at construction, with the
 * wrapped bl.a_2 provider as the input to each. Id 0 passes h9.a_2.a(provider) to a new
 * OfferNotificationDataHandler, and id 1 passes the provider's value to a new
 * AccountRegisterViewModel. Every other id treats the provider's value as an Android Context and
 * builds an x_2 from a builder set up with one protocol, a user-agent interceptor, certificate
 * pins and a c_2 in the app cache directory. Nothing is kept between calls, so each call returns a
 * new object.
 */
package app.offers.locationnotification;

import strings.StringPadder;

import Zl.c_2;
import Zl.x_2;
import Zl.y_2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

import app.settings3.UserAgentInterceptor;

import di.factory.FeatureAvailabilityService;

import account.register.AccountRegisterViewModel;

import de.belnoza.belnoza.library.services.offers.location_notification.OfferNotificationDataHandler;

import pinning.CertificatePinConfigurator;

import app.config.AppConstants;

import app.logging.Logger2;

public final class ModuleProvider implements h9.b_2 {
    public final int id;
    public final bl.a_2 provider;

    public ModuleProvider(bl.a_2 provider, int id) {
        this.id = id;
        this.provider = provider;
    }

    // Creates the dependency selected by id.
    @Override
    public final Object get() {
        bl.a_2 provider = this.provider;
        switch (id) {
            case 0:
                {
                    g9.a_2 lazy = h9.a_2.a(provider);
                    return new OfferNotificationDataHandler(lazy);
                }
            case 1:
                {
                    // The provider's value is cast without a check, so a provider that yields
                    // another type throws ClassCastException here.
                    FeatureAvailabilityService service = (FeatureAvailabilityService) provider.get();
                    return new AccountRegisterViewModel(service);
                }
            // Any id other than 0 or 1 ends up here, including negative ids.
            default:
                {
                    Context context = (Context) provider.get();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                    x_2.a_2 builder = new x_2.a_2();
                    ArrayList list = new ArrayList<>();
                    // The list holds exactly one entry, HTTP_1_1.
                    list.add(y_2.HTTP_1_1);
                    builder.a(list);
                    UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor();
                    builder.c.add(userAgentInterceptor);
                    CertificatePinConfigurator.applyCertificatePins(builder);
                    String tag = AppConstants.TAG;
                    File file = new File(context.getCacheDir(), "sc_http_cache_v1");
                    // 16777216 equals 16 × 1024 × 1024.
                    c_2 cache = new c_2(file, 16777216L);
                    // This runs on every call to get(), so each call logs the path again and
                    // creates a new c_2 on the same directory.
                    Logger2.log(StringPadder.concat("ProvidedDependenciesModule: New instance of the cache directory created in ",
                            file.getAbsolutePath()));
                    builder.k = cache;
                    return new x_2(builder);
                }
        }
    }
}
