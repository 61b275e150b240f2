/*
 * Asks for the whole compose content view to be brought on screen, with 16 extra pixels below its
 * height. It then scrolls the recycler view back to its first item when the list has any children.
 */
package app.cards.listeners;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import de.belnoza.ui.cards.edit.EditCardActivity;

public final class ScrollToFieldRunnable implements Runnable {
    public final EditCardActivity activity;

    public ScrollToFieldRunnable(EditCardActivity editCardActivity) {
        this.activity = editCardActivity;
    }

    @Override
    public final void run() {
        int unset = EditCardActivity.UNSET;
        EditCardActivity editCardActivity = this.activity;
        Intrinsics.checkNotNullParameter(editCardActivity, "this$0");
        editCardActivity.getBinding().getComposeContent().requestRectangleOnScreen(new Rect(0, 0, editCardActivity.getBinding().getComposeContent().getWidth(), editCardActivity.getBinding().getComposeContent().getHeight() + 16));
        // Skipping the scroll when there are no children avoids asking an empty list for position
        // 0.
        if (editCardActivity.getBinding().getRecyclerView().getChildCount() > 0) {
            editCardActivity.getBinding().getRecyclerView().scrollToPosition(0);
        }
    }
}
