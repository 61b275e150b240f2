/*
 * View binding for the pass detail screen: it stores the pass view, scroll view, info view and
 * toolbar, and resolves its root from the toolbar's parent.
 */
package passbinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import de.belnoza.belnoza.feature.passes.ui.detail.views.PassInfoView;
import de.belnoza.belnoza.feature.passes.ui.detail.views.PassView;

public final class PassDetailBinding implements ViewBinding {
    public final PassInfoView passInfoView;
    public final PassView passView;
    public final ScrollView scrollView;
    public final Toolbar toolbar;

    public PassDetailBinding(PassView passView, ScrollView scrollView, PassInfoView passInfoView, Toolbar toolbar) {
        this.passView = passView;
        this.scrollView = scrollView;
        this.passInfoView = passInfoView;
        this.toolbar = toolbar;
    }

    /** The layout root: the frame that holds the toolbar. */
    @Override
    public View getRoot() {
        // The root is not stored but looked up on each call; if the toolbar has no parent,
        // getParent() gives null and this returns null.
        return (View) toolbar.getParent();
    }
}
