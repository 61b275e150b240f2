/*
 * Wraps an untyped delegate that each caller casts to the role it needs: isEmptyAndReady reads it
 * as m2_2, zza as f3_2, and WebMessageApiHelper as the webkit-to-compat converter.
 */
package compat.webkit;

import android.text.TextUtils;

import assetpack.c3_2;
import assetpack.f3_2;

import app.analytics.events2.b1_2;
import app.analytics.events2.m2_2;

public final class SupportStateAdapter implements kd.g0_2 {
   public final Object delegate;

   public SupportStateAdapter(Object delegate) {
      this.delegate = delegate;
   }

   /**
    * True only when state.b is null or empty and the logger's r(3) is true; m2_2.g runs on the
    * logger before r is called.
    */
   public final boolean isEmptyAndReady() {
      m2_2 state = (m2_2)this.delegate;
      String value = state.b;
      if (!TextUtils.isEmpty(value)) {
         return false;
      } else {
         b1_2 logger = state.i;
         m2_2.g(logger);
         boolean enabled = logger.r(3);
         if (enabled) {
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final Object zza() {
      return c3_2.a(((f3_2)this.delegate).a());
   }

   public SupportStateAdapter(m2_2 delegate) {
      this.delegate = delegate;
   }
}
