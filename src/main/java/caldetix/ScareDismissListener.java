/*
 * Click listener that ignores the clicked view and runs one stored no-argument callback, after
 * reading UserScareView's static field just as kind 0 of ScareClickHandler does.
 */
package caldetix;

import android.view.View;

import de.belnoza.belnoza.feature.account.ui.views.UserScareView;

import app.core.kotlin.m_2;

public final class ScareDismissListener implements View.OnClickListener {
    public final rl.a_2 onClickListener;

    public ScareDismissListener(rl.a_2 onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // reading the static field makes sure UserScareView is initialized
        int companionIndex = UserScareView.companionIndex;
        m_2.f(this.onClickListener, "$onClickListener");
        this.onClickListener.invoke();
    }
}
