/*
 * Serves two unrelated roles through three Object fields. Built from a ContextProvider and two
 * providers, get() returns the local-testing SessionCallbacks when the app manifest names a local
 * testing directory, and the default one otherwise. The barcode constructor instead fills those
 * same fields with a TransformPipeline, a p0_2 built from a digit-grouping map, and the content
 * projection. get() relies on the field types set by the first constructor.
 */
package assetpack;

import android.content.Context;

import a60.e0_2;
import androidx.activity.result.i_2;
import app.inputs.CoreInputMapper;
import app.text.transform.TransformPipeline;
import card.barcode.BarcodeContentProjection;
import card.barcode.BarcodeFormat;
import card.barcode.BarcodeIdProjection;
import card.barcode.Transformation;
import o60.l_2;
import z50.j_2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HandlerProvider implements internal.CoroutineStackTraceProvider {
  public final Object contextProvider;
  public final Object defaultProvider;
  public final Object localTestingProvider;

  public HandlerProvider(
      ContextProvider contextProvider,
      internal.CoroutineStackTraceProvider defaultProvider,
      internal.CoroutineStackTraceProvider localTestingProvider) {
    this.contextProvider = contextProvider;
    this.defaultProvider = defaultProvider;
    this.localTestingProvider = localTestingProvider;
  }

  @Override
  public Object get() {
    Context context = ((ContextProvider) contextProvider).getContext();
    // Only one of the two wrappers has get called on it, depending on the manifest check below.
    internal.LazyValue defaultHandler =
        internal.LazyProviders.lazy((internal.CoroutineStackTraceProvider) defaultProvider);
    internal.LazyValue localTestingHandler =
        internal.LazyProviders.lazy((internal.CoroutineStackTraceProvider) localTestingProvider);

    SessionCallbacks result;
    // A package that cannot be found, absent meta-data and an absent local_testing_dir entry all
    // yield null here, and each of them selects the default handler.
    if (LocalTestingConfig.readLocalTestingDir(context) == null) {
      result = (SessionCallbacks) defaultHandler.get();
    } else {
      result = (SessionCallbacks) localTestingHandler.get();
    }

    i_2.y(result);
    return result;
  }

  /**
   * This constructor leaves contextProvider holding a TransformPipeline, so get() is only
   * meaningful on instances built by the other constructor.
   */
  public HandlerProvider(
      BarcodeIdProjection barcodeIdProjection,
      BarcodeContentProjection barcodeContentProjection,
      CoreInputMapper transform) {
    l_2.g(barcodeIdProjection, "barcodeIdProjection");
    l_2.g(barcodeContentProjection, "barcodeContentProjection");
    this.localTestingProvider = barcodeContentProjection;
    List<Transformation> transformations = barcodeIdProjection.transformations;
    this.contextProvider = new TransformPipeline(transformations, transform);
    Map formatting = barcodeIdProjection.formatting;
    // Without explicit formatting, default digit grouping is used for untransformed EAN/UPC codes
    this.defaultProvider =
        new com.google.android.gms.internal.measurement.p0_2(
            formatting == null
                ? (l_2.a(transformations, barcodeContentProjection.transformations)
                  ? (Map)(barcodeContentProjection.barcodeFormat == BarcodeFormat.EAN_13
                    ? e0_2.h(new j_2[]{new j_2<>(Integer.valueOf(1), " "), new j_2<>(Integer.valueOf(4), " "), new j_2<>(Integer.valueOf(7), " "), new j_2<>(Integer.valueOf(10), " ")})
                    : (barcodeContentProjection.barcodeFormat == BarcodeFormat.EAN_8
                    ? Collections.singletonMap(Integer.valueOf(4), " ")
                    : (barcodeContentProjection.barcodeFormat == BarcodeFormat.UPC_A
                    ? e0_2.h(new j_2[]{new j_2<>(Integer.valueOf(3), " "), new j_2<>(Integer.valueOf(6), " "), new j_2<>(Integer.valueOf(9), " ")})
                    : (Map)null)))
                  : (Map)null)
                : formatting);
  }
}
