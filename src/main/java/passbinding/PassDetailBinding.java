package passbinding;

import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import de.belnoza.belnoza.feature.passes.ui.detail.views.PassInfoView;
import de.belnoza.belnoza.feature.passes.ui.detail.views.PassView;

/**
 * Holds the pass detail views. The constructor order (passView, scrollView, passInfoView, toolbar)
 * differs from the field order.
 */
public final class PassDetailBinding implements y5.a_2 {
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
}
