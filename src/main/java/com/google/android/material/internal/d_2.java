/*
 * Forwards each animator update for a view to MultiViewUpdateListener.c, so that static method can
 * serve as a Listener.
 */
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.view.View;

public final class d_2 implements MultiViewUpdateListener.Listener {

    @Override // com.google.android.material.internal.MultiViewUpdateListener.Listener
    public final void a(ValueAnimator valueAnimator, View view) {
        MultiViewUpdateListener.c(valueAnimator, view);
    }
}
