/*
 * Binds the seven view fields of EmptyCardListAnimationFragment to views found by id in a source
 * object, and later clears them. inject asks ButterKnife's Finder for each required id, and the
 * Finder fails with an error naming the field when the id is missing. Each result is cast to the
 * field's declared type, except emptyPhone, which stays a plain View. reset sets the same fields
 * back to null so the fragment stops holding the views.
 */
package de.belnoza.ui.main.fragments.subfragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import de.belnoza.R;

public class EmptyCardListAnimationFragment$$ViewInjector {
    /**
     * The source is the inflated root passed to ButterKnife.inject. A view of the wrong class at
     * one of these ids makes its cast throw ClassCastException.
     */
    public static void inject(Finder finder, final EmptyCardListAnimationFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.emptyPhone, "field 'emptyPhone'");
        target.emptyPhone = view;

        view = finder.findRequiredView(source, R.id.phoneWithCard, "field 'phoneWithCard'");
        target.phoneWithCard = (FrameLayout) view;

        view = finder.findRequiredView(source, R.id.phoneLogo, "field 'phoneLogo'");
        target.phoneLogo = (ImageView) view;

        view = finder.findRequiredView(source, R.id.phoneBackground, "field 'phoneBackground'");
        target.phoneBackground = (ImageView) view;

        view = finder.findRequiredView(source, R.id.card, "field 'card'");
        target.card = (FrameLayout) view;

        view = finder.findRequiredView(source, R.id.cardLogo, "field 'cardLogo'");
        target.cardLogo = (ImageView) view;

        view = finder.findRequiredView(source, R.id.cardBackground, "field 'cardBackground'");
        target.cardBackground = (ImageView) view;

    }

    public static void reset(EmptyCardListAnimationFragment target) {
        target.emptyPhone = null;
        target.phoneWithCard = null;
        target.phoneLogo = null;
        target.phoneBackground = null;
        target.card = null;
        target.cardLogo = null;
        target.cardBackground = null;
    }
}
