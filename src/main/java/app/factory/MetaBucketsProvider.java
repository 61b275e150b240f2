/*
 * Serves two roles, depending on which constructor filled its two Object fields. The String
 * constructor parses and checks an endpoint, derives a meta-buckets URL and enables resourceUrl.
 * The two-provider constructor enables get(), which builds a GiftCardClaimRepositoryImpl. Each
 * method casts the fields to its own role's type, so calling the other role's method fails with
 * ClassCastException.
 */
package app.factory;

import account.AccountService;

import app.sync.store.SyncedDataStore;

import java.util.List;

import resource.ResourceRef;

public final class MetaBucketsProvider implements h9.b_2 {
    public final Object endpointSource;
    public final Object bucketsUrl;

    public MetaBucketsProvider(String endPointString) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(endPointString, "endPointString");
        Zl.t_2.l.getClass();
        Zl.t_2 endpoint = Zl.t_2.b_2.e(endPointString);
        // A null parse result is rejected, with the input appended to the message.
        if (endpoint == null) {
            throw new IllegalArgumentException("not a valid endpoint ".concat(endPointString));
        }
        this.endpointSource = endpoint;
        List<String> pathSegments = ((Zl.t_2) this.endpointSource).g;
        // The parsed path must be exactly one empty segment: a list [""] passes, while ["api"] or
        // ["", ""] is rejected.
        if (pathSegments.size() != 1 || !kotlin.jvm.internal.Intrinsics.areEqual(el.t_2.M(pathSegments), "")) {
            throw new IllegalArgumentException("invalid endpoint with path " + this.endpointSource);
        }
        Zl.t_2.a_2 builder = ((Zl.t_2) this.endpointSource).f();
        builder.c("/meta-buckets/");
        this.bucketsUrl = builder.b();
    }

    public Zl.t_2 resourceUrl(ResourceRef.Resource resource) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "resource");
        Zl.t_2.a_2 builder = ((Zl.t_2) this.endpointSource).f();
        builder.c(resource.pathSegments);
        String encodedPathSegment = resource.encodedPathSegment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(encodedPathSegment, "encodedPathSegment");
        builder.f(encodedPathSegment, 0, encodedPathSegment.length(), false, true);
        return builder.b();
    }

    @Override 
    public Object get() {
        // Both providers are resolved on each call, the first as AccountService and the second as
        // SyncedDataStore, so every get() yields a new repository.
        return new GiftCardClaimRepositoryImpl((AccountService) ((bl.a_2) this.endpointSource).get(), (SyncedDataStore) ((bl.a_2) this.bucketsUrl).get());
    }

    public MetaBucketsProvider(bl.a_2 wrapper1, bl.a_2 wrapper2) {
        this.endpointSource = wrapper1;
        this.bucketsUrl = wrapper2;
    }
}
