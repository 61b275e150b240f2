/*
 * Dagger factory whose caseId picks what get() builds. 0 wraps the provided SharedPreferences in a
 * SharedPrefsActionHintStore. 1 gives GreenPassDecoder a lazy view of the provider. Any other
 * value builds an OfferLinkBuilder from the provided Context.
 */
package actionhint;

import android.content.Context;
import android.content.SharedPreferences;

import app.certificate.model.GreenPassDecoder;
import app.offers.OfferLinkBuilder;

// handle different providers

public final class SwitchProvider implements dagger.internal.Factory {
    public final int caseId;
    public final javax.inject.Provider dependency;

    public SwitchProvider(javax.inject.Provider dependency, int caseId) {
        this.caseId = caseId;
        this.dependency = dependency;
    }

    @Override
    public final Object get() {
        int i = this.caseId;
        javax.inject.Provider provider = this.dependency;
        switch (i) {
            case 0:
                return new SharedPrefsActionHintStore((SharedPreferences)provider.get());
            case 1:
                // DoubleCheck.lazy delays the provider call until first use and then reuses that
                // one instance.
                dagger.Lazy asLazy = dagger.internal.DoubleCheck.lazy(provider);
                return new GreenPassDecoder(asLazy);
            default:
                return new OfferLinkBuilder((Context)provider.get());
        }
    }
}
