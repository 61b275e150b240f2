/*
 * Bundles three helpers that share two untyped fields, whose contents depend on the constructor
 * used. Built with a Context, the fields hold the Resources and their package name, which
 * getStringResource uses to look up strings by name. Built with an endpoint string, they hold the
 * parsed base Url and a derived bucket Url, and buildUrl extends the base. Built with a key, they
 * hold the key bytes and a CardCipher, and decrypt applies AES/CBC with an MD5 digest as the IV.
 * Each method casts the fields, so it works only on an instance from the matching constructor.
 */
package app.util6;

import android.content.Context;
import android.content.res.Resources;

import com.appsflyer.R;

import java.security.MessageDigest;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import checks.NullChecks;
import collections.ListsKt;
import crypto.CardCipher;
import http.Url;
import remote.Endpoints;
import text.TextCharsets;

public final class EndpointHelper {
    /**
     * Holds a String package name, a derived Url or a byte[] key, depending on the constructor.
     */
    public final Object packageName;
    /**
     * Holds Resources, the parsed endpoint Url or a CardCipher, depending on the constructor.
     */
    public final Object resources;

    public EndpointHelper(Context context) {
        Checks.checkNotNull(context);
        Resources resources = context.getResources();
        this.resources = resources;
        // The package name is read from a known string resource so that later lookups by name
        // search that same package.
        this.packageName = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public final byte[] decrypt(String cardTypeIdentity, byte[] encryptedCardTypeData) {
        try {
            NullChecks.checkParameterNotNull(cardTypeIdentity, "cardTypeIdentity");
            NullChecks.checkParameterNotNull(encryptedCardTypeData, "encryptedCardTypeData");
            CardCipher cardCipher = (CardCipher) this.resources;
            cardCipher.getClass();
            // The MD5 digest of the identity is 16 bytes, which equals the AES block size, so it
            // serves directly as the CBC initialization vector.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = cardTypeIdentity.getBytes(TextCharsets.defaultCharset);
            NullChecks.checkExpressionNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
            byte[] digest = messageDigest.digest(bytes);
            NullChecks.checkExpressionNotNull(digest, "MessageDigest.getInstanc\u2026gest(value.toByteArray())");
            // MD5 always yields 16 bytes, so the IllegalStateException below guards only the IV
            // size.
            if (digest.length == 16) {
                CardCipher keyCipher = (CardCipher) this.resources;
                byte[] key = (byte[]) this.packageName;
                keyCipher.getClass();
                NullChecks.checkParameterNotNull(key, "key");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(digest);
                // The key bytes are used directly as the AES key, so their length must be a valid
                // AES key size (16, 24 or 32 bytes) or init throws.
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                // Mode 2 is Cipher.DECRYPT_MODE. doFinal strips PKCS5 padding, so the output is
                // shorter than the input; for example, 32 encrypted bytes decrypt to at most 31.
                cipher.init(2, secretKeySpec, ivParameterSpec);
                byte[] doFinal = cipher.doFinal(encryptedCardTypeData);
                NullChecks.checkExpressionNotNull(doFinal, "cipher.doFinal(data)");
                return doFinal;
            }
            throw new IllegalStateException("code 851577934567");
        } catch (Throwable thrown) {
            // Any throwable, including checked crypto exceptions, is rethrown unchanged without
            // being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a Url from the base endpoint by adding the resource path and then appending one
     * encoded segment. A null resource, or a null encoded segment, raises a null-parameter error.
     */
    public final Url buildUrl(Endpoints.Resource resource) {
        if (resource != null) {
            Url.Builder builder = ((Url) this.resources).newBuilder();
            builder.addPathSegments(resource.path);
            String encodedSegment = resource.encodedSegment;
            if (encodedSegment != null) {
                builder.appendSegment(encodedSegment, 0, encodedSegment.length(), false, true);
                return builder.build();
            }
            NullChecks.throwParameterIsNull("encodedPathSegment");
            throw null;
        }
        NullChecks.throwParameterIsNull("resource");
        throw null;
    }

    public final String getStringResource(String name) {
        int identifier = ((Resources) this.resources).getIdentifier(name, "string", (String) this.packageName);
        // getIdentifier returns 0 when no string resource has that name, and this becomes a null
        // result instead of a lookup exception.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.resources).getString(identifier);
    }

    /**
     * Accepts only an endpoint whose parsed path is exactly one empty segment. A null string, an
     * unparsable string or any other path throws.
     */
    public EndpointHelper(String endPointString) {
        if (endPointString != null) {
            Url.COMPANION.getClass();
            Url url = Url.Parser.parseOrNull(endPointString);
            if (url != null) {
                this.resources = url;
                List<String> pathSegments = ((Url) url).pathSegments;
                if (pathSegments.size() == 1) {
                    if (!NullChecks.isEqual(ListsKt.single(pathSegments), "")) {
                        throw new IllegalArgumentException("invalid endpoint with path " + this.resources);
                    }
                    Url.Builder builder = ((Url) this.resources).newBuilder();
                    builder.addPathSegments("/meta-buckets/");
                    // In this mode packageName holds a second Url, the base with /meta-buckets/
                    // added to its path.
                    this.packageName = builder.build();
                    return;
                }
                throw new IllegalArgumentException("invalid endpoint with path " + this.resources);
            }
            throw new IllegalArgumentException("not a valid endpoint ".concat(endPointString));
        }
        NullChecks.throwParameterIsNull("endPointString");
        throw null;
    }

    public EndpointHelper(byte[] key) {
        NullChecks.checkParameterNotNull(key, "key");
        this.packageName = key;
        this.resources = new CardCipher(6);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
