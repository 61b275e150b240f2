/*
 * Lazy initializer for an activity's view binding. When invoked, it looks up the window's content
 * frame, requires that frame to be a ViewGroup, and binds PayHintsGalleryBinding to the frame's
 * first child. It is meant to back a Kotlin lazy, so it must first run after setContentView.
 */
package de.belnoza.pay.ui.dev;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import common.PayHintsGalleryBinding;

public final class ContentViewFinder extends Lambda implements Function0 {
    private Activity activity;

    @Override
    public final Object invoke() {
        // android.R.id.content is the frame that holds the layout passed to setContentView.
        final View findViewById = activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        final ViewGroup group;

        if (findViewById instanceof ViewGroup) {
            group = (ViewGroup) findViewById;
        }
        else {
            group = null;
        }
        if (group == null) {
            throw new AssertionError("not a ViewGroup");
        }
        final View childAt = group.getChildAt(0);
        // getChildAt returns null for an index outside the children, so an empty frame means no
        // layout was set yet.
        if (childAt == null) {
            throw new AssertionError("Activity has not set a contentView");
        }
        else {
            return PayHintsGalleryBinding.bind(childAt);
        }
    }

    public ContentViewFinder(Activity activity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = activity;
    }
}
