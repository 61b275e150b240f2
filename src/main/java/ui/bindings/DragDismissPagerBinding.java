/*
 * Binds a drag-to-dismiss gallery layout: bind finds the ViewPager2 child by ID under the given
 * root and casts the root itself to ElasticDragDismissFrameLayout, which getRoot later returns.
 */
package ui.bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.belnoza.belnoza.R;
import de.belnoza.belnoza.library.common_ui.common.view.dragdismiss.ElasticDragDismissFrameLayout;

public final class DragDismissPagerBinding implements ViewBinding {
    public final ElasticDragDismissFrameLayout dragDismissLayout;
    public final ViewPager2 viewPager;

    public DragDismissPagerBinding(ElasticDragDismissFrameLayout dragDismissLayout, ViewPager2 viewPager) {
        this.dragDismissLayout = dragDismissLayout;
        this.viewPager = viewPager;
    }

    @Override
    public ElasticDragDismissFrameLayout getRoot() {
        return dragDismissLayout;
    }

    /** Binds layout activity_offer_story_gallery: the drag-to-dismiss root and its pager. */
    public static DragDismissPagerBinding bind(View rootView) {
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        // A missing pager fails at once with a NullPointerException naming the resource ID,
        // instead of leaving a null field to fail later.
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
        }
        // The root is cast, not searched for, so passing a view of any other type throws
        // ClassCastException here.
        return new DragDismissPagerBinding((ElasticDragDismissFrameLayout) rootView, viewPager);
    }
}
