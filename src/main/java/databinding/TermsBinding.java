/*
 * Holds the toolbar and terms text of an inflated layout; bind finds both under a given root,
 * while the public constructor takes views a caller already has.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import de.belnoza.belnoza.R;

/**
 * View binding for layout activity_show_licenses: the toolbar and the terms text.
 */
public final class TermsBinding {
    /**
     * Kept as a plain View, so any root type is accepted without a cast.
     */
    public final View root;
    public final Toolbar toolbar;
    public final TextView tvTerms;

    public TermsBinding(View root, Toolbar toolbar, TextView tvTerms) {
        this.root = root;
        this.toolbar = toolbar;
        this.tvTerms = tvTerms;
    }

    /**
     * id always holds the id being looked up, so the exception below names the view that was
     * missing.
     */
    public static TermsBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.tv_terms;
            TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms != null) {
                return new TermsBinding(rootView, toolbar, tvTerms);
            }
        }
        // Reached when either lookup returns null; with toolbar found but tv_terms missing, id is
        // R.id.tv_terms and the message names that view.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
