/*
 * Click listener in which the kind decides how the target is used. Kind 0 treats the target as a
 * no-argument callback and invokes it without using the view, and any other kind treats it as a
 * clickable Epoxy model and passes the clicked view to its onClick.
 */
package caldetix;

import android.view.View;

import de.belnoza.belnoza.feature.account.ui.views.UserScareView;

import xj.ClickableEpoxyModel;

import app.core.kotlin.m_2;

public final class ScareClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScareClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        // Every kind other than 0 takes the default branch, so the target must be a
        // ClickableEpoxyModel there or the click throws ClassCastException.
        switch (this.kind) {
            case 0:
                // reading the static field makes sure UserScareView is initialized
                int companionIndex = UserScareView.companionIndex;
                rl.a_2 onClickListener = (rl.a_2) target;
                m_2.f(onClickListener, "$onClickListener");
                onClickListener.invoke();
                return;
            default:
                ClickableEpoxyModel clickableEpoxyModel = (ClickableEpoxyModel) target;
                m_2.f(clickableEpoxyModel, "this$0");
                m_2.c(view);
                clickableEpoxyModel.onClick.f(view);
                return;
        }
    }
}
