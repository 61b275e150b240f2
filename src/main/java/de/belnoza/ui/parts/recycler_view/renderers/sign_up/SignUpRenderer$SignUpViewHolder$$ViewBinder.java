/*
 * Connects the sign-up card holder's logo, name, button and dismiss views to its fields by
 * resource id, casting each to its widget type. The button id comes from the Facebook SDK's R
 * class, so the inflated layout must contain a view with that id. unbind clears the same four
 * fields.
 */
package de.belnoza.ui.parts.recycler_view.renderers.sign_up;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

public class SignUpRenderer$SignUpViewHolder$$ViewBinder<T extends SignUpRenderer.SignUpViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.a(source, R.id.logo, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.logo, "field 'imageView'");
        view = (View) finder.a(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.a(source, com.facebook.R.id.button, "field 'button'");
        target.button = (AppCompatButton) finder.castView(view, com.facebook.R.id.button, "field 'button'");
        view = (View) finder.a(source, R.id.dismiss, "field 'dismiss'");
        target.dismiss = (ImageView) finder.castView(view, R.id.dismiss, "field 'dismiss'");
    }

    /**
     * This must null the same fields that bind assigns.
     */
    @Override public void unbind(T target) {
        target.imageView = null;
        target.name = null;
        target.button = null;
        target.dismiss = null;
    }
}
