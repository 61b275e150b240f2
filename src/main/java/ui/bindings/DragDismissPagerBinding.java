package ui.bindings;

import androidx.viewpager2.widget.ViewPager2;

import de.belnoza.belnoza.library.common_ui.common.view.dragdismiss.ElasticDragDismissFrameLayout;

import P2.a_2;

/**
 * Pairs a pager with its drag-to-dismiss layout; both references are fixed at construction.
 */
public final class DragDismissPagerBinding implements a_2 {
    public final ElasticDragDismissFrameLayout dragDismissLayout;
    public final ViewPager2 viewPager;

    public DragDismissPagerBinding(ElasticDragDismissFrameLayout dragDismissLayout, ViewPager2 viewPager) {
        this.dragDismissLayout = dragDismissLayout;
        this.viewPager = viewPager;
    }
}
